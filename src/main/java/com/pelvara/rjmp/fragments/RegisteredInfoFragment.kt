/*
 * Shows and edits a member's registration profile. On view creation it fetches the record from
 * "Member/getRegdetail", fills the form and the round profile photo, and hides each call or email
 * button whose value is empty. onClickEdit and reset switch the fields between enabled and
 * disabled, using btnSave's visibility as the edit-mode flag. The photo flow runs from a storage
 * permission check through the CropImage picker and cropper into onActivityResult, which may
 * compress the image and keeps its path in selectedImagePath. Saving validates the form and posts
 * every field as multipart form data, adding a "photo" part only when selectedImagePath is
 * non-empty.
 */
package com.pelvara.rjmp.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.cropimage.CropImage
import com.pelvara.rjmp.cropimage.CropImageView
import com.pelvara.rjmp.databinding.FragmentRegisteredInfoBinding
import com.pelvara.rjmp.helper.JsonHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import id.zelory.compressor.Compressor

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

/**
 * Several callbacks share the fields below: network responses, permission results and activity
 * results all read and write them, so their values reflect whichever of these ran last.
 */
class RegisteredInfoFragment : Fragment() {

    /**
     * Non-null view of _binding that throws if read before onCreateView assigns it, so every use
     * must come after onCreateView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentRegisteredInfoBinding? = null

    /**
     * An empty string means no new photo is chosen, and onClickSave picks its branch on that. The
     * value becomes the picker URI string, then the cropped file path, then the compressed path if
     * compression runs, and goes back to "" after a successful save.
     */
    var selectedImagePath: String? = ""
    /**
     * name and phoneNumber are captured by onClickAddContacts before the permission check, so
     * checkContactPermissions writes the values that were on screen at the moment of the tap.
     */
    private var name = ""
    private var phoneNumber = ""
    /**
     * Holds the "data" object from the last refresh response that had one. It stays null when no
     * response has carried "data".
     */
    internal var jsonObjectData: JSONObject? = null
    /**
     * Cached choices for the native picker. While it is empty, onClickNative loads it from the
     * server. Entries are nullable because the array is built with arrayOfNulls.
     */
    internal var nativeList: Array<String?> = arrayOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentRegisteredInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps this fragment instance, with selectedImagePath and nativeList, across
        // configuration changes instead of recreating it.
        retainInstance = true
        // TextView also runs input filters on setText and on text assignment, so values loaded by
        // refresh and the picked city show uppercased, not only typed text.
        binding.etSurname.filters = arrayOf(InputFilter.AllCaps())
        binding.etName.filters = arrayOf(InputFilter.AllCaps())
        binding.etFatherName.filters = arrayOf(InputFilter.AllCaps())
        // Filters run in order: the text is uppercased, then cut to 48 characters. A pasted line
        // of 60 characters keeps only its first 48.
        binding.etAddressOne.filters =
            arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etAddressTwo.filters =
            arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etArea.filters = arrayOf(InputFilter.AllCaps())
        binding.tvCity.filters = arrayOf(InputFilter.AllCaps())
        binding.etPincode.filters = arrayOf(InputFilter.AllCaps())
        binding.etLandLineOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etLandLineTwo.filters = arrayOf(InputFilter.AllCaps())
        binding.etMobileNumberOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etMobileNumberTwo.filters = arrayOf(InputFilter.AllCaps())

        // isShowCall decides whether the contact actions appear. INVISIBLE keeps each button's
        // space in the layout, while the add-contacts button uses GONE and gives up its space.
        if (ApplicationLoader.getInstance().isShowCall()) {
            binding.btnSendEmail.visibility = View.VISIBLE
            binding.btnMobileNumberOneCall.visibility = View.VISIBLE
            binding.btnMobileNumberTwoCall.visibility = View.VISIBLE
            binding.btnPhoneOneCall.visibility = View.VISIBLE
            binding.btnPhoneTwoCall.visibility = View.VISIBLE
            binding.btnAddContacts.visibility = View.VISIBLE
        } else {
            binding.btnSendEmail.visibility = View.INVISIBLE
            binding.btnMobileNumberOneCall.visibility = View.INVISIBLE
            binding.btnMobileNumberTwoCall.visibility = View.INVISIBLE
            binding.btnPhoneOneCall.visibility = View.INVISIBLE
            binding.btnPhoneTwoCall.visibility = View.INVISIBLE
            binding.btnAddContacts.visibility = View.GONE
        }

        binding.btnAddContacts.setOnClickListener {
            onClickAddContacts()
        }

        binding.btnShareProfile.setOnClickListener {
            onClickShareProfile()
        }

        binding.btnSendEmail.setOnClickListener {
            onClickSendEmail()
        }

        binding.btnPhoneOneCall.setOnClickListener {
            onClickPhoneOneCall()
        }

        binding.btnPhoneTwoCall.setOnClickListener {
            onClickPhoneTwoCall()
        }

        binding.btnMobileNumberOneCall.setOnClickListener {
            onClickMobileNumberOneCall()
        }

        binding.btnMobileNumberTwoCall.setOnClickListener {
            onClickMobileNumberTwoCall()
        }

        binding.tvNative.setOnClickListener {
            onClickNative()
        }

        binding.tvCity.setOnClickListener {
            onClickCity()
        }

        binding.llEdit.setOnClickListener {
            onClickEditPhoto()
        }

        binding.btnSave.setOnClickListener {
            onClickSave()
        }

        // The fetch starts only after every listener is wired, so the filled form is interactive
        // as soon as the response arrives.
        refresh()

    }

    /**
     * Sends a GET for the current member and fills the form from the response's "data" object. The
     * card and profile only become visible when that key is present; any other response leaves the
     * screen unchanged. Parse errors are logged, and the last callGetApi argument is passed
     * through as given.
     */
    private fun refresh() {
        try {
            ApiCallingHelper().callGetApi(
                context,
                "Member/getRegdetail/${ApplicationLoader.getInstance().getMemberId()}",
                object : ApiCallingInterface {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)
                            if (jsonObject.has("data")) {
                                jsonObjectData = jsonObject.getJSONObject("data")
                                binding.cvData.visibility = View.VISIBLE
                                binding.llProfile.visibility = View.VISIBLE
                                // If the fragment has lost its context when the response arrives,
                                // the !! throws. The catch below logs it, and the fields after
                                // this point stay unfilled.
                                Glide.with(context!!)
                                    .load(JsonHelper.getString(jsonObjectData!!, "photo"))
                                    .apply(
                                        RequestOptions()
                                            .transform(CircleCrop())
                                            .placeholder(R.drawable.app_logo)
                                            .error(R.drawable.app_logo)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                    )
                                    .into(binding.ivImage)

                                // Header text is first and last name with native in brackets. For
                                // example, firstname "JOHN", lastname "DOE" and native "X" give
                                // "JOHN DOE (X)".
                                binding.tvProfileName.text =
                                    JsonHelper.getString(jsonObjectData!!, "firstname") + " " +
                                        JsonHelper.getString(jsonObjectData!!, "lastname") + " (" +
                                        JsonHelper.getString(jsonObjectData!!, "native") + ")"
                                binding.etName.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "firstname"
                                    )
                                )
                                binding.etFatherName.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "middlename"
                                    )
                                )
                                binding.etSurname.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "lastname"
                                    )
                                )
                                binding.tvNative.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "native"
                                    )
                                )
                                // Server keys such as "emailr", "phoner2" and "addressr2" are the
                                // same names onClickSave sends back, so a key renamed here must
                                // also be renamed there.
                                binding.etEmailAddress.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "emailr"
                                    )
                                )
                                binding.etLandLineOne.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "phoner"
                                    )
                                )
                                binding.etLandLineTwo.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "phoner2"
                                    )
                                )
                                binding.etMobileNumberOne.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "mobiler"
                                    )
                                )
                                binding.etMobileNumberTwo.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "mobiler2"
                                    )
                                )
                                binding.etAddressOne.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "address1"
                                    )
                                )
                                binding.etAddressTwo.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "addressr2"
                                    )
                                )
                                binding.etArea.setText(JsonHelper.getString(jsonObjectData!!, "area"))
                                binding.tvCity.text =
                                    JsonHelper.getString(jsonObjectData!!, "city")
                                binding.etPincode.setText(
                                    JsonHelper.getString(
                                        jsonObjectData!!,
                                        "pincoder"
                                    )
                                )

                                // These checks only hide buttons and never show them, so a call or
                                // email button is visible only when isShowCall was true and its
                                // value is non-empty.
                                if (binding.etLandLineOne.text.toString().isEmpty()) {
                                    binding.btnPhoneOneCall.visibility = View.INVISIBLE
                                }

                                if (binding.etLandLineTwo.text.toString().isEmpty()) {
                                    binding.btnPhoneTwoCall.visibility = View.INVISIBLE
                                }

                                if (binding.etMobileNumberOne.text.toString().isEmpty()) {
                                    binding.btnMobileNumberOneCall.visibility = View.INVISIBLE
                                }
                                if (binding.etMobileNumberTwo.text.toString().isEmpty()) {
                                    binding.btnMobileNumberTwoCall.visibility = View.INVISIBLE
                                }
                                if (binding.etEmailAddress.text.toString().isEmpty()) {
                                    binding.btnSendEmail.visibility = View.INVISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    // Shows a fixed "fail to load" string rather than errorMessage, and throws
                    // through context!! if the fragment is detached.
                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(
                            context!!,
                            resources.getString(R.string.str_fail_to_load_data), null
                        )
                    }
                },
                false
            )
        } catch (e: Exception) {
            // The outer catch covers exceptions thrown while the request is being started, not
            // those thrown inside the callbacks.
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * btnSave's visibility is the mode flag: VISIBLE means editing, so a tap locks the fields, and
     * GONE means read-only, so a tap unlocks them. If btnSave is ever INVISIBLE, neither branch
     * runs and the tap does nothing.
     */
    fun onClickEdit() {
        if (binding.btnSave.visibility == View.VISIBLE) {
            binding.btnSave.visibility = View.GONE
            binding.tvNative.isEnabled = false
            binding.etSurname.isEnabled = false
            binding.etName.isEnabled = false
            binding.etFatherName.isEnabled = false
            binding.etEmailAddress.isEnabled = false
            binding.etAddressOne.isEnabled = false
            binding.etAddressTwo.isEnabled = false
            binding.etArea.isEnabled = false
            binding.tvCity.isEnabled = false
            binding.etPincode.isEnabled = false
            binding.etLandLineOne.isEnabled = false
            binding.etLandLineTwo.isEnabled = false
            binding.etMobileNumberOne.isEnabled = false
            binding.etMobileNumberTwo.isEnabled = false
        } else if (binding.btnSave.visibility == View.GONE) {
            binding.btnSave.visibility = View.VISIBLE
            binding.tvNative.isEnabled = true
            binding.etSurname.isEnabled = true
            binding.etName.isEnabled = true
            binding.etFatherName.isEnabled = true
            binding.etEmailAddress.isEnabled = true
            binding.etAddressOne.isEnabled = true
            binding.etAddressTwo.isEnabled = true
            binding.etArea.isEnabled = true
            binding.tvCity.isEnabled = true
            binding.etPincode.isEnabled = true
            binding.etLandLineOne.isEnabled = true
            binding.etLandLineTwo.isEnabled = true
            binding.etMobileNumberOne.isEnabled = true
            binding.etMobileNumberTwo.isEnabled = true
        }
    }

    /**
     * Forces the read-only state, the same as the first branch of onClickEdit, whatever the
     * current mode is. onClickSave calls it after a successful update.
     */
    fun reset() {
        binding.btnSave.visibility = View.GONE
        binding.tvNative.isEnabled = false
        binding.etSurname.isEnabled = false
        binding.etName.isEnabled = false
        binding.etFatherName.isEnabled = false
        binding.etEmailAddress.isEnabled = false
        binding.etAddressOne.isEnabled = false
        binding.etAddressTwo.isEnabled = false
        binding.etArea.isEnabled = false
        binding.tvCity.isEnabled = false
        binding.etPincode.isEnabled = false
        binding.etLandLineOne.isEnabled = false
        binding.etLandLineTwo.isEnabled = false
        binding.etMobileNumberOne.isEnabled = false
        binding.etMobileNumberTwo.isEnabled = false
    }

    /**
     * Joins the three name fields with single spaces, so name is never empty. With all three
     * fields empty it is "  " (two spaces), which isBlank rejects. The first mobile number is
     * required; the second mobile and both landlines are added only when present.
     */
    fun onClickAddContacts() {
        name =
            binding.etName.text.toString() + " " + binding.etFatherName.text.toString() + " " + binding.etSurname.text.toString()
        phoneNumber = binding.etMobileNumberOne.text.toString()

        if (name.isBlank()) {
            return
        }

        if (phoneNumber.isEmpty()) {
            return
        }
        checkContactPermissions()

    }

    /**
     * Without WRITE_CONTACTS it only asks for the permission and writes nothing, so the contact is
     * saved on a later tap once access is granted. The cast to AppCompatActivity needs the host to
     * be one, or it throws ClassCastException.
     */
    private fun checkContactPermissions() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as AppCompatActivity, arrayOf(Manifest.permission.WRITE_CONTACTS),
                ApplicationConstants.REQUEST_PERMISSIONS_CONTACT_CALL
            )
        } else {
            try {
                val contentUri = ContactsContract.Data.CONTENT_URI

                //First we need to create new contact.
                val contentValues = ContentValues()
                // Inserting empty values creates a raw contact with no account set. The returned
                // URI ends in the new row id, which parseId extracts; a null URI makes the !!
                // throw, and the catch below shows it as a toast.
                val rawContactUri =
                    requireContext().contentResolver.insert(
                        ContactsContract.RawContacts.CONTENT_URI,
                        contentValues
                    )
                val rawContactId = ContentUris.parseId(rawContactUri!!)

                //Contact name
                contentValues.clear()
                // Each Data row is tied to the new raw contact through RAW_CONTACT_ID, and
                // MIMETYPE selects the kind of row. Here the whole joined name goes into
                // GIVEN_NAME as one string.
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                contentValues.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                )
                contentValues.put(
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                    name
                ) // Put the name in the ContentValues
                requireContext().contentResolver.insert(contentUri, contentValues)

                //Then we add the first mobile number.
                contentValues.clear()
                // contentValues was cleared just above, so the name columns from the previous row
                // do not carry into this phone row.
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                contentValues.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                contentValues.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                )
                requireContext().contentResolver.insert(contentUri, contentValues)

                // The second mobile is optional and is stored with the same mobile type as the
                // first.
                if (binding.etMobileNumberTwo.text.toString().isNotEmpty()) {
                    contentValues.clear()

                    //Second mobile number.
                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    contentValues.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        binding.etMobileNumberTwo.text.toString()
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                    requireContext().contentResolver.insert(contentUri, contentValues)
                }

                //Landline numbers are stored as home numbers.
                if (binding.etLandLineOne.text.toString().isNotEmpty()) {
                    // These rows reuse contentValues without clearing it. Every key put here was
                    // also set on the previous phone row, so all four are overwritten and the row
                    // is written with its own values.
                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    contentValues.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        binding.etLandLineOne.text.toString()
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                    )
                    requireContext().contentResolver.insert(contentUri, contentValues)
                }

                if (binding.etLandLineTwo.text.toString().isNotEmpty()) {
                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    contentValues.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        binding.etLandLineTwo.text.toString()
                    )
                    contentValues.put(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                    )
                    requireContext().contentResolver.insert(contentUri, contentValues)
                }
                // Shown only after every insert has returned. If an insert throws, the catch shows
                // the exception's message instead, and rows inserted before the failure stay in
                // the contacts store.
                ToastHelper.displayInfo(R.string.str_contact_added)
            } catch (e: Exception) {
                ToastHelper.displayInfo(e.message ?: e.toString())
            }
        }
    }

    fun onClickShareProfile() {

        val memberId = ApplicationLoader.getInstance().getMemberId().toString()

        val builder = Uri.Builder()
        builder.scheme(getString(R.string.config_scheme))
            .authority(getString(R.string.config_host))
            .appendPath(getString(R.string.config_path_get_profile))
            .appendQueryParameter(
                "profileId", memberId
            )

        val deepLink = builder.build()


        // buildDynamicLink assembles the long link on the device without a network call, so the
        // shared text is available at once.
        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(deepLink)
            .setDynamicLinkDomain("links.example")
            // Open links with this app on Android
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(requireContext().packageName)
                    .setMinimumVersion(37)
                    .build()
            )
            // Open links with this app on iOS
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.pelvara.rjmp")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .setMinimumVersion("1.0.9")
                    .build()
            )
            .setNavigationInfoParameters(
                DynamicLink.NavigationInfoParameters.Builder()
                    .setForcedRedirectEnabled(true)
                    .build()
            )
            .buildDynamicLink()

        val dynamicLinkUri: Uri = dynamicLink.uri
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, dynamicLinkUri.toString())
        startActivity(Intent.createChooser(intent, "Share profile using..."))
    }

    /**
     * Runs only when an address is present. The second setType replaces "text/plain" with
     * "message/rfc822", so the chooser offers apps that handle email. EXTRA_EMAIL takes an array,
     * and the subject and body are sent empty.
     */
    fun onClickSendEmail() {
        if (binding.etEmailAddress.text.toString().isNotEmpty()) {
            val intent = Intent(Intent.ACTION_SEND)

            // Type of the content to be shared
            intent.type = "text/plain"

            // Email address
            val emailAddress = arrayOf(binding.etEmailAddress.text.toString())
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddress)

            // Subject for the email
            intent.putExtra(Intent.EXTRA_SUBJECT, "")

            // The text to be shared
            intent.putExtra(Intent.EXTRA_TEXT, "")

            // Type of the content to be shared
            intent.setType("message/rfc822")
            try {
                startActivity(Intent.createChooser(intent, "Send email using..."))
            } catch (ex: ActivityNotFoundException) {
                // A missing handler app surfaces as this toast instead of a crash.
                ToastHelper.displayInfo(ex.message!!)
            }
        }
    }

    /**
     * Each call button checks its own field and does nothing when that field is empty.
     */
    fun onClickPhoneOneCall() {
        if (binding.etLandLineOne.text.toString().isNotEmpty()) {
            dialPhoneOne()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The field text follows "tel:" as typed; for example "022 1234" becomes "tel:022
     * 1234".
     */
    private fun dialPhoneOne() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${binding.etLandLineOne.text}")
        requireContext().startActivity(intent)
    }

    /**
     * Same check as onClickPhoneOneCall, applied to the second landline.
     */
    fun onClickPhoneTwoCall() {
        if (binding.etLandLineTwo.text.toString().isNotEmpty()) {
            dialPhoneTwo()
        }
    }

    /**
     * Same as dialPhoneOne, using the second landline field.
     */
    private fun dialPhoneTwo() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${binding.etLandLineTwo.text}")
        requireContext().startActivity(intent)
    }

    /**
     * Same check, applied to the first mobile field.
     */
    fun onClickMobileNumberOneCall() {
        if (binding.etMobileNumberOne.text.toString().isNotEmpty()) {
            dialMobileNumberOne()
        }
    }

    /**
     * Same as dialPhoneOne, using the first mobile field.
     */
    private fun dialMobileNumberOne() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${binding.etMobileNumberOne.text}")
        requireContext().startActivity(intent)
    }

    /**
     * Same check, applied to the second mobile field.
     */
    fun onClickMobileNumberTwoCall() {
        if (binding.etMobileNumberTwo.text.toString().isNotEmpty()) {
            dialMobileNumberTwo()
        }
    }

    /**
     * Same as dialPhoneOne, using the second mobile field.
     */
    private fun dialMobileNumberTwo() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${binding.etMobileNumberTwo.text}")
        requireContext().startActivity(intent)
    }

    /**
     * Every photo change starts with the storage permission check, and the picker opens only once
     * both permissions are held.
     */
    fun onClickEditPhoto() {
        checkStoragePermissions()
    }

    /**
     * check for storage permissions
     */
    private fun checkStoragePermissions() {
        // Both read and write storage must be granted before the picker opens. Otherwise both are
        // requested under REQUEST_PERMISSIONS_STORAGE through the host activity, which receives
        // the result first.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            pickImage()
        } else {
            ActivityCompat.requestPermissions(
                context as AppCompatActivity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                ApplicationConstants.REQUEST_PERMISSIONS_STORAGE
            )
        }
    }

    /**
     * onActivityResult handles what comes back by the CropImage request codes, picker first and
     * cropper second.
     */
    private fun pickImage() {
        CropImage.activity().start(requireContext(), this)
    }

    /**
     * Neither branch looks at grantResults, so the follow-up action runs once the result arrives.
     * Code 201 is the one onActivityResult uses for its single-permission read request, and the
     * size check matches that one-item request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            ApplicationConstants.REQUEST_PERMISSIONS_STORAGE -> pickImage()
            201 -> if (permissions.size == 1) {
                // Unlike pickImage, this start targets the host activity instead of this fragment.
                CropImage.activity(Uri.parse(selectedImagePath))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(context as AppCompatActivity)
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, cropper or place search leaves
     * the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                // The city starts as the place name. If the address splits into 2 or 3
                // comma-separated parts, the first part replaces it; then the reverse-geocoded
                // locality replaces it if there is one. For example, address "Springfield, State,
                // Country" gives "Springfield", while an address of 4 parts keeps the name. Any
                // exception keeps the value reached so far, and an early failure leaves it empty.
                ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE -> {
                    var city = ""
                    try {
                        val place = Autocomplete.getPlaceFromIntent(data!!)
                        if (place.name != null)
                            city = place.name!!
                        if (place.address != null) {
                            val addressParts = place.address!!.split(", ")
                            if (addressParts.size == 2)
                                city = addressParts[0]
                            if (addressParts.size == 3) {
                                city = addressParts[0]
                            }
                        }
                        val geocoder = Geocoder(requireContext())
                        val addresses: List<Address>? =
                            geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                        LogHelper.e("" + addresses)
                        if (!addresses.isNullOrEmpty()) {
                            if (addresses[0].locality != null)
                                city = addresses[0].locality!!
                        }
                    } catch (e: Exception) {
                        LogHelper.e(e.toString())
                    }
                    // The city is assigned even after an exception, so a failed lookup can blank
                    // the field.
                    binding.tvCity.text = city.uppercase(Locale.getDefault())
                }
                // Stores the picked URI as a string. If that URI needs read permission, the
                // fragment requests it with code 201, and onRequestPermissionsResult opens the
                // cropper after the result; otherwise the cropper opens directly.
                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {
                    selectedImagePath = CropImage.getPickImageResultUri(requireContext(), data)
                        .toString()
                    if (CropImage.isReadExternalStoragePermissionsRequired(
                            requireContext(), Uri.parse(selectedImagePath)
                        )
                    ) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            201
                        )
                    } else {
                        CropImage.activity(Uri.parse(selectedImagePath))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(context as AppCompatActivity)
                    }
                }
                // The cropped file's path replaces the picker URI. A null path or a missing file
                // throws here and is logged by the catch.
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val resultUri = CropImage.getActivityResult(data).uri
                    try {
                        selectedImagePath = resultUri.path
                        val file = File(selectedImagePath)
                        val length = file.length()
                        // Images larger than 1 MB are compressed before use
                        if (length > 1048576L) {
                            val appContext = requireContext().applicationContext
                            // appContext is taken before launching, so the IO work does not depend
                            // on the fragment still being attached. Until the coroutine finishes,
                            // selectedImagePath still holds the uncompressed path, so a save in
                            // that window uploads the original file. For example, a 3 MB crop is
                            // compressed, while a 500 KB crop is loaded as it is.
                            GlobalScope.launch(Dispatchers.Main) {
                                selectedImagePath = withContext(Dispatchers.IO) {
                                    val compressedImageFile =
                                        Compressor.compress(
                                            appContext,
                                            File(selectedImagePath)
                                        )
                                    compressedImageFile.absolutePath
                                }
                                // The screen may have been left while compressing.
                                if (isAdded) loadImage(selectedImagePath!!)
                            }

                        } else {
                            loadImage(selectedImagePath!!)
                        }
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }
            }
        }
    }

    /**
     * Only updates the preview, and the upload happens in onClickSave. Glide is bound to this
     * fragment, so the request follows its lifecycle; caching is off so a new crop at a reused
     * path still shows.
     */
    private fun loadImage(imagePath: String) {
        Glide.with(this)
            .asBitmap()
            .load(imagePath)
            .apply(
                RequestOptions()
                    .error(R.drawable.app_logo)
                    .placeholder(R.drawable.app_logo)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .into(binding.ivImage)
    }

    /**
     * Loads the list only once, and later taps reuse the cached array.
     */
    fun onClickNative() {
        if (nativeList.isNotEmpty()) {
            showNativeDialog()
        } else {
            callNativeList()
        }
    }

    /**
     * The chosen entry is uppercased into tvNative, which checkValidation then compares against
     * the select-native prompt text. A null entry sets the text to null, which shows as empty.
     */
    private fun showNativeDialog() {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.AppCompatAlertDialogStyle
        )

        builder.setTitle(R.string.str_select_native)
        builder.setItems(nativeList) { dialog, which ->
            dialog.dismiss()
            binding.tvNative.text = nativeList[which]?.uppercase(Locale.getDefault())
        }
        builder.create().show()
    }

    /**
     * Expects a response shaped like {"data":{"Name":[...]}}. It replaces nativeList with an array
     * of exactly that length, then opens the dialog at once. If "data" or "Name" is missing,
     * nativeList stays empty, so the next tap fetches again.
     */
    private fun callNativeList() {
        ApiCallingHelper().callGetApi(
            context,
            "Member/getListType/nativelist",
            object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val jsonArrayNativeList =
                            jsonObject.getJSONObject("data").getJSONArray("Name")
                        nativeList = arrayOfNulls(jsonArrayNativeList.length())
                        for (i in 0 until jsonArrayNativeList.length()) {
                            nativeList[i] = jsonArrayNativeList.getString(i)
                        }
                        showNativeDialog()
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    // The elvis return skips the dialog when the fragment is no longer attached.
                    ToastHelper.displayDialog(context ?: return, errorMessage, null)
                }
            })
    }

    /**
     * Opens the full-screen Places search limited to cities. It asks for the name, address and
     * coordinates that onActivityResult needs. The result returns to this fragment under
     * PLACE_AUTOCOMPLETE_REQUEST_CODE; only the two Play Services exceptions are caught here.
     */
    fun onClickCity() {
        try {
            val fields = listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )

            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
            )
                .setTypeFilter(TypeFilter.CITIES)
                .build(requireContext())
            startActivityForResult(intent, ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e("caplaceex", e.message!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("caplaceex", e.message!!)
        }
    }

    /**
     * Checks fields in a fixed order. The first failure shows its message and returns false, so
     * only one message appears per save attempt. Landlines, address lines, area, city and pincode
     * are not checked.
     */
    private fun checkValidation(): Boolean {
        if (binding.etSurname.text.toString().isEmpty()) {
            ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_surname)
            return false
        }

        if (binding.etName.text.toString().isEmpty()) {
            ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_name)
            return false
        }

        if (binding.etFatherName.text.toString().isEmpty()) {
            ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_father_name)
            return false
        }

        // A case-insensitive comparison with the prompt string means native counts as unselected
        // until a real choice replaces the prompt.
        if (binding.tvNative.text.toString()
                .equals(resources.getString(R.string.str_select_native), true)
        ) {
            ToastHelper.displayDialog(requireContext(), R.string.str_select_native)
            return false
        }

        // Email and the first mobile are alternatives. With email empty, the first mobile must be
        // present and valid; with email present, only the email format is checked and the first
        // mobile may be empty. For example, email "" with mobile "" asks for a mobile, and a valid
        // email with mobile "" passes this block.
        if (binding.etEmailAddress.text.toString().isEmpty()) {
            if (binding.etMobileNumberOne.text.toString().isEmpty()) {
                ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_mobile_number_one)
                return false
            } else if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumberOne.text.toString())) {
                ToastHelper.displayDialog(
                    requireContext(),
                    R.string.str_please_enter_valid_first_mobile_number
                )
                return false
            }
        } else if (ValidationHelper.isInvalidEmail(binding.etEmailAddress.text.toString())) {
            ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_valid_email_address)
            return false
        }

        // The second mobile is optional and is validated only when something is typed.
        if (binding.etMobileNumberTwo.text.toString().isNotEmpty()) {
            if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumberTwo.text.toString())) {
                ToastHelper.displayDialog(
                    requireContext(),
                    R.string.str_please_enter_valid_second_mobile_number
                )
                return false
            }
        }
        return true
    }

    /**
     * Both branches send the same form parts in the same order under the keys that refresh reads.
     * They differ only in the added photo part and in when the path is cleared and reset is
     * called. selectedImagePath must be non-null here, because the !! throws otherwise.
     */
    fun onClickSave() {
        if (checkValidation()) {
            // An empty path means no new photo, so this branch sends text fields only.
            if (selectedImagePath!!.isEmpty()) {
                val multipartBody: MutableList<MultipartBody.Part> = ArrayList()
                // The member id goes both in this form part and in the request path.
                multipartBody.add( MultipartBody.Part.createFormData("MemberId",ApplicationLoader.getInstance().getMemberId().toString()))
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "firstname",
                        binding.etName.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "middlename",
                        binding.etFatherName.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "lastname",
                        binding.etSurname.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "emailr",
                        binding.etEmailAddress.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "phoner",
                        binding.etLandLineOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "phoner2",
                        binding.etLandLineTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "mobiler",
                        binding.etMobileNumberOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "mobiler2",
                        binding.etMobileNumberTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "address1",
                        binding.etAddressOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "addressr2",
                        binding.etAddressTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "area",
                        binding.etArea.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "city",
                        binding.tvCity.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "pincoder",
                        binding.etPincode.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "native",
                        binding.tvNative.text.toString()
                    )
                )
                // LoginName comes from ApplicationLoader, not from the form, and is sent as the
                // final part.
                val loginName = ApplicationLoader.getInstance().getLoginName()
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "LoginName",
                        loginName
                    )
                )
                val apiCallingHelper = ApiCallingHelper()
                apiCallingHelper.callMultipartApi(context,  "Member/updateRegdetail/${ApplicationLoader.getInstance().getMemberId()}", multipartBody, object :
                    ApiCallingInterface {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(response: String, message: String) {
                        // Here the path is cleared and the form locked only when the dialog's item
                        // callback fires. If the fragment is detached, the return skips even that,
                        // and the form stays in edit mode.
                        ToastHelper.displayDialog(context ?: return, message, object : OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                selectedImagePath = ""
                                reset()
                            }
                        })
                    }

                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(context ?: return, errorMessage, null)
                    }
                })
            } else {
                // Builds the same parts as the text-only branch, so any field added or renamed
                // there must be changed here too.
                val multipartBody: MutableList<MultipartBody.Part> = ArrayList()
                multipartBody.add( MultipartBody.Part.createFormData("MemberId",ApplicationLoader.getInstance().getMemberId().toString()))
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "firstname",
                        binding.etName.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "middlename",
                        binding.etFatherName.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "lastname",
                        binding.etSurname.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "emailr",
                        binding.etEmailAddress.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "phoner",
                        binding.etLandLineOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "phoner2",
                        binding.etLandLineTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "mobiler",
                        binding.etMobileNumberOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "mobiler2",
                        binding.etMobileNumberTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "address1",
                        binding.etAddressOne.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "addressr2",
                        binding.etAddressTwo.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "area",
                        binding.etArea.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "city",
                        binding.tvCity.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "pincoder",
                        binding.etPincode.text.toString()
                    )
                )
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "native",
                        binding.tvNative.text.toString()
                    )
                )
                val loginName = ApplicationLoader.getInstance().getLoginName()
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "LoginName",
                        loginName
                    )
                )
                val file = File(selectedImagePath)
                val requestFile = file.asRequestBody( "image/*".toMediaTypeOrNull())
                multipartBody.add(
                    MultipartBody.Part.createFormData(
                        "photo",
                        file.name,
                        requestFile
                    )
                )
                val apiCallingHelper = ApiCallingHelper()
                apiCallingHelper.callMultipartApi(context,  "Member/updateRegdetail/${ApplicationLoader.getInstance().getMemberId()}", multipartBody, object :
                    ApiCallingInterface {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(response: String, message: String) {
                        // In this branch the path is cleared and the form goes back to read-only
                        // before the dialog shows, also when a second save answers.
                        selectedImagePath = ""
                        reset()
                        // The return here comes after reset, so the form is already locked when a
                        // detached fragment skips the dialog.
                        ToastHelper.displayDialog(context ?: return, message, object : OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                // Nothing to do
                            }
                        })
                    }

                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(context ?: return, errorMessage, null)
                    }
                })
            }
        }
    }

}
