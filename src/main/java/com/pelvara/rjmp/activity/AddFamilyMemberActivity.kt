/*
 * Shows one family member's profile as an editable form, used to add a new member, update an
 * existing one, or view one read-only. onCreate sets up the toolbar. For logged-in users it also
 * waits for an incoming dynamic link carrying a profile id; logged-out users are sent to login.
 * init wires every field, then fills the form in one of three ways: by fetching the member (link
 * path), by copying the model ApplicationLoader holds (IS_EDIT extra), or not at all for a blank
 * add. setData then picks view-only or update mode. Pickers and activity results write into the
 * TextViews and the familyInfoModel, selectedImagePath and birth-place fields. onClickAdd
 * validates, builds a multipart body and posts it to the add or update endpoint, chosen by the
 * button's text.
 */
package com.pelvara.rjmp.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputFilter
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.cropimage.CropImage
import com.pelvara.rjmp.cropimage.CropImageView
import com.pelvara.rjmp.databinding.ActivityAddFamilyMemberBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import com.pelvara.rjmp.models.FamilyInfoModel
import com.pelvara.rjmp.utils.TimeZoneMapper
import com.pelvara.rjmp.utils.Utility
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The form's TextViews act as shared state. The prompt strings (str_select_*) in them mean nothing
 * has been chosen, and checkValidation, onClickAdd and view mode all compare against those same
 * resources.
 */
class AddFamilyMemberActivity : AppCompatActivity() {

    /**
     * Server id of the member being edited. setData copies it from familyInfoModel, and
     * callUpdateFamilyMember uses it as the last path segment. On a blank add setData never runs,
     * so it stays 0.
     */
    private var id: Int = 0
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var binding: ActivityAddFamilyMemberBinding
    /**
     * Reset in init to the moment the form was prepared. The date listener compares each chosen
     * date against its time, and the year, month, day, hour and minute fields below are seeded
     * from it.
     */
    private var currentCalendar: Calendar = Calendar.getInstance()
    /**
     * Starting values for the date and time pickers, taken from currentCalendar in init. The date
     * listener overwrites year, month and day with the last chosen date.
     */
    private var year: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    private var day: Int = 0
    private var month: Int = 0
    /**
     * "" means no new photo, and onClickAdd attaches a photo part only when this is non-empty. It
     * is set in stages: first the picked image's URI string, then the cropped file's path, and,
     * for files over 1 MB, the path returned by compressSelectedImage.
     */
    var selectedImagePath: String? = ""
    /**
     * The record shown in the form. It is replaced by ApplicationLoader's copy in edit mode or by
     * the fetched record on the link path. onClickAdd compares form values against it to set the
     * Ischanged flag, so on a blank add every compared field counts against an empty model.
     */
    var familyInfoModel: FamilyInfoModel = FamilyInfoModel()
    /**
     * Set to true only by the dynamic-link listener, after a numeric profileId is found. init then
     * fetches the member instead of reading the edit extra, and setData locks the form read-only.
     */
    private var isLinkGenerated: Boolean = false
    /**
     * Form values captured by onClickAddContacts and read by checkContactPermissions. They are
     * kept in fields so the insert can run from the permission path without reading the form
     * again.
     */
    private var name = ""
    private var phoneNumber = ""
    /**
     * Cached picker entries. An empty array means the list has not been fetched yet, so the first
     * tap calls the server and later taps reuse the array. gotraList carries the prompt as its
     * first entry; the other two hold only server values.
     */
    internal var gotraList : Array<String> = arrayOf()
    internal var nanihalGotraList : Array<String> = arrayOf()
    internal var educationList : Array<String> = arrayOf()

    /**
     * The login check decides between two async paths. In both, init at the end runs once right
     * away on this instance.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddFamilyMemberBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        try {

            // The toolbar title is marked selected, which lets a long title marquee. The
            // right-hand slot is made INVISIBLE rather than GONE, so it keeps its space and the
            // title stays centred the same way.
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_add_family_member)

            appBarbinding.tvTitle.isSelected = true
            appBarbinding.llRight.visibility = View.INVISIBLE

            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

            // The toolbar back arrow and the cancel button both go through onBackPressed, so they
            // share its clean-up.
            appBarbinding.llLeft.setOnClickListener {
                onBackPressed()
            }

            binding.btnCancel.setOnClickListener {
                onBackPressed()
            }

            // The places client is requested from ApplicationLoader before the birth-place picker
            // can be used; the returned value is not kept here.
            ApplicationLoader.getInstance().getPlacesClient()


            if (LoginHelper.getInstance().isLoggedIn()) {
                // Dynamic-link resolution is asynchronous. The listener below fires after init at
                // the end of onCreate has already run with isLinkGenerated still false. Failures
                // are ignored, leaving the screen in whatever mode the intent extras chose.
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnFailureListener {

                    }.addOnSuccessListener { data ->
                        if (data != null && intent != null) {
                            val deepLink = data.link!!
                            val id = deepLink.getQueryParameter("profileId")?.toIntOrNull()
                                ?: return@addOnSuccessListener

                            // profileId is the same query key onClickShareProfile writes. It
                            // becomes the model id used by callGetFamilyMemberDetail; a link
                            // without a decimal one leaves the screen as it is.
                            familyInfoModel.id = id
                            isLinkGenerated = true

                            // init runs a second time, now with isLinkGenerated true, so it takes
                            // the fetch branch. setOnClickListener replaces the handlers from the
                            // first run rather than adding to them.
                            init()

                        }
                    }
            } else {
                // For a user who is not logged in, the login screen is opened and this activity is
                // finished. Execution still continues to the init call below.
                Utility.callNewActivity(this, LoginActivity::class.java)
                finish()
            }

            // Covers the add and edit entries, and the link entry before its id is known.
            // isLinkGenerated is false at this point, so init chooses between edit and blank.
            init()

        } catch (ex: Exception) {
            LogHelper.e("oncreateex", ex.message!!)
        }
    }

    /**
     * Resets the picker defaults, registers the eligibility listener before any setData call can
     * change the checkbox, then fills the form and wires the click handlers. The try only logs, so
     * a throw part-way leaves the later handlers unwired.
     */
    private fun init() {
        try {

            // AllCaps upper-cases letters as they are typed. On the mobile field only letters are
            // affected, and digits pass through.
            binding.etMobileNumber.filters = arrayOf(InputFilter.AllCaps())
            binding.etFamilyMember.filters = arrayOf(InputFilter.AllCaps())

            // Clearing the cache here means the first education tap after each init fetches the
            // list again.
            educationList = arrayOf()

            currentCalendar = Calendar.getInstance()
            year = currentCalendar.get(Calendar.YEAR)
            month = currentCalendar.get(Calendar.MONTH)
            day = currentCalendar.get(Calendar.DAY_OF_MONTH)
            hour = currentCalendar.get(Calendar.HOUR_OF_DAY)
            minute = currentCalendar.get(Calendar.MINUTE)

            // Checking the box shows both marriage sections, and unchecking hides both. When
            // isShowMemberData is false, llEligiblePart is hidden even while checked, but the
            // nanihal gotra part stays visible. setData's isChecked assignment also goes through
            // this listener.
            binding.cbEligible.setOnCheckedChangeListener { compoundButton, checked ->

                if (checked) {
                    binding.llEligiblePart.visibility = View.VISIBLE
                    binding.llNanihalGotraPart.visibility = View.VISIBLE
                } else {
                    binding.llEligiblePart.visibility = View.GONE
                    binding.llNanihalGotraPart.visibility = View.GONE
                }

                if (!ApplicationLoader.getInstance().isShowMemberData()) {
                    binding.llEligiblePart.visibility = View.GONE
                }

            }

            // The link path takes priority over the edit extra. With neither, nothing is filled,
            // setData never runs, id stays 0 and the add button keeps its layout text, which
            // onClickAdd uses to choose the add endpoint.
            if (isLinkGenerated) {
                callGetFamilyMemberDetail()
            } else if (intent.hasExtra(ApplicationConstants.IS_EDIT)) {
                familyInfoModel = ApplicationLoader.getInstance().getFamilyInfoModel()
                setData()
            }

            binding.btnAddContacts.setOnClickListener {
                onClickAddContacts()
            }

            binding.btnShareProfile.setOnClickListener {
                onClickShareProfile()
            }

            binding.tvRelation.setOnClickListener {
                onClickRelation()
            }

            binding.tvGotra.setOnClickListener {
                onClickGotra()
            }

            binding.tvNanihalGotra.setOnClickListener {
                onClickNanihalGotra()
            }

            binding.tvBloodGroup.setOnClickListener {
                onClickBloodGroup()
            }

            binding.llBirthDate.setOnClickListener {
                onClickBirthDate()
            }

            binding.tvEducation.setOnClickListener {
                onClickEducation()
            }

            binding.llBirthTime.setOnClickListener {
                onClickBirthTime()
            }

            binding.btnCall.setOnClickListener {
                onClickCall()
            }

            binding.llEdit.setOnClickListener {
                onClickEdit()
            }

            binding.btnAdd.setOnClickListener {
                onClickAdd()
            }

            binding.tvBirthPlace.setOnClickListener {
                onClickBirthPlace()
            }
        } catch (ex: Exception) {
            LogHelper.e("initex", ex.message!!)
        }
    }

    /**
     * Fetches one member by familyInfoModel.id, which the link listener has just set. It rebuilds
     * the model from the response's data object and then calls setData. A missing key or wrong
     * type makes JSONObject throw; the catch only logs, so the form stays unfilled.
     */
    private fun callGetFamilyMemberDetail() {
        ApiCallingHelper()
            .callGetApi(this,
                "Member/getFamilyMember/" + familyInfoModel.id,
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)

                            val data = jsonObject.getJSONObject("data")

                            // The constructor takes its arguments by position, so the key order
                            // must match its parameter order. For example, sasuralgothra is fifth
                            // and mobile is sixth; swapping two keys would put each value in the
                            // wrong field.
                            familyInfoModel = FamilyInfoModel(
                                data.getInt("memberdetailid"),
                                data.getString("name"),
                                data.getString("relation"),
                                data.getString("dob"),
                                data.getString("sasuralgothra"), data.getString("mobile"),
                                data.getString("BusinessDetail"),
                                data.getString("bloodgroup"),
                                data.getString("occupation"),
                                data.getString("birthtime"), data.getString("birthplace"),
                                data.getBoolean("IsMarriageEligible"),
                                data.getString("imgpath"),
                                data.getString("photo"),
                                data.getString("BirthPlaceLatitude"),
                                data.getString("BirthPlaceLongitude"),
                                data.getString("BirthPlaceTimeZone"),
                                data.getString("NanihalGotra")

                            )

                            // memberid is not one of the constructor arguments above, so it is
                            // assigned after the model is built.
                            familyInfoModel.memberId = data.getInt("memberid")


                            setData()


                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    // On failure only a dialog with the server's message is shown. The form keeps
                    // what it had, which on the link path is the blank state from init.
                    override fun onFailure(errorMessage: String) {



                        ToastHelper.displayDialog(this@AddFamilyMemberActivity, errorMessage, null)
                    }

                })
    }

    /**
     * Copies familyInfoModel into the form, then switches to view-only mode (link, or IS_EDIT
     * "false") or update mode. It runs after init has registered the eligibility listener, so
     * setting the checkbox also toggles the sections. The call-button block at the end runs in
     * both modes.
     */
    fun setData() {

        id = familyInfoModel.id

        binding.etFamilyMember.setText(familyInfoModel.name)
        binding.tvRelation.setText(familyInfoModel.relation)
        binding.etMobileNumber.setText(familyInfoModel.mobile)
        binding.etBusinessType.setText(familyInfoModel.businessType)

        // An empty dob leaves the birth-date text as the layout set it. Otherwise both patterns
        // are dd/MM/yyyy, so the value is parsed and printed back in that layout, which is the
        // form checkValidation and onClickAdd expect.
        if (!familyInfoModel.dob.equals("")) {
            binding.tvBirthDate.text = DateHelper.getFormattedDate(
                "dd/MM/yyyy",
                "dd/MM/yyyy",
                familyInfoModel.dob.trim()
            )
        }

        // "-" is what onClickAdd sends when no blood group was chosen, so both "-" and blank bring
        // back the prompt instead of showing the dash.
        if (!familyInfoModel.bloodGroup.equals("-") && !familyInfoModel.bloodGroup.trim().equals(
                ""
            )
        ) {
            binding.tvBloodGroup.setText(familyInfoModel.bloodGroup)
        } else {
            binding.tvBloodGroup.setText(R.string.str_select_blood_group)
        }


        // An empty occupation matches the "" that onClickAdd sends when the education prompt was
        // left in place, and shows the prompt again.
        if (familyInfoModel.occupation.equals("")) {
            binding.tvEducation.setText(R.string.str_select_education)
        } else {
            binding.tvEducation.setText(familyInfoModel.occupation)
        }


        binding.cbEligible.isChecked = familyInfoModel.isMarriageEligible

        // Only one group is restored. Eligible members get birth time, place, nanihal gotra and
        // the stored coordinates and time zone, so an unchanged place is resent with the same
        // values. Other members get only the sasural gotra.
        if (familyInfoModel.isMarriageEligible) {
            if (familyInfoModel.birthTime.equals("")) {
                binding.tvBirthTime.setText(R.string.str_select_birth_time)
            } else {
                binding.tvBirthTime.setText(familyInfoModel.birthTime)
            }
            binding.tvBirthPlace.setText(familyInfoModel.birthPlace)
            binding.tvNanihalGotra.setText(familyInfoModel.nanihalGotra)
            latitudeAddress = familyInfoModel.latitude
            longitudeAddress = familyInfoModel.longitude
            timeZone = familyInfoModel.timezone

        } else {
            if (familyInfoModel.sasuralGothra.equals("")) {
                binding.tvGotra.setText(R.string.str_select_sasural_gotra)
            } else {
                binding.tvGotra.text = familyInfoModel.sasuralGothra
            }
        }


        // Memory and disk caching are both off, so each visit loads the photo again rather than
        // showing an earlier copy. A null or failing source shows app_logo.
        Glide.with(this)
            .asBitmap()
            .load(familyInfoModel.photo)
            .apply(
                RequestOptions().transform(CircleCrop())
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .into(binding.ivImage)

        // Kotlin's nullable equals returns false when the IS_EDIT extra is missing, so without a
        // link and without the string "false" (case ignored) the form opens in update mode.
        if (isLinkGenerated || intent.getStringExtra(ApplicationConstants.IS_EDIT).equals("false", ignoreCase = true)) {
            binding.btnAdd.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_view_family_member)
            // Clearing the compound drawables removes the dropdown-style icons, since these fields
            // no longer open pickers.
            binding.tvBloodGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvRelation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvGotra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // In view mode a field still showing its prompt is blanked, so an empty read-only
            // field shows nothing instead of "Select …".
            if (binding.tvBloodGroup.text.toString()
                    .equals(resources.getString(R.string.str_select_blood_group), true)
            ) {
                binding.tvBloodGroup.setText("")
            }
            if (binding.tvEducation.text.toString()
                    .equals(resources.getString(R.string.str_select_education), true)
            ) {
                binding.tvEducation.setText("")
            }
            if (binding.tvBirthTime.text.toString()
                    .equals(resources.getString(R.string.str_select_birth_time), true)
            ) {
                binding.tvBirthTime.setText("")
            }
            if (binding.tvGotra.text.toString()
                    .equals(resources.getString(R.string.str_select_sasural_gotra), true)
            ) {
                binding.tvGotra.setText("")
            }

            // Every input and its container row is disabled, and hints are cleared so empty fields
            // stay blank. llEdit becomes INVISIBLE, which blocks photo changes while keeping the
            // layout. The add-to-contacts and share buttons appear only in this mode.
            binding.cbEligible.isEnabled = false
            binding.tvRelation.isEnabled = false
            binding.tvGotra.isEnabled = false
            binding.tvBloodGroup.isEnabled = false
            binding.tvBirthDate.isEnabled = false
            binding.tvEducation.isEnabled = false
            binding.tvBirthTime.isEnabled = false
            binding.etFamilyMember.hint = ""
            binding.etMobileNumber.hint = ""
            binding.etBusinessType.hint = ""
            binding.etFamilyMember.isEnabled = false
            binding.etMobileNumber.isEnabled = false
            binding.etBusinessType.isEnabled = false
            binding.tvBirthPlace.isEnabled = false
            binding.tvNanihalGotra.isEnabled = false
            binding.llBirthDate.isEnabled = false
            binding.llBirthTime.isEnabled = false
            binding.llEdit.visibility = View.INVISIBLE
            binding.btnAddContacts.visibility = View.VISIBLE
            binding.btnShareProfile.visibility = View.VISIBLE

        } else {
            // Changing the button text to str_update is what makes onClickAdd route to
            // callUpdateFamilyMember.
            binding.btnAdd.setText(R.string.str_update)
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_update_family_member)
            binding.btnAddContacts.visibility = View.GONE
            binding.btnShareProfile.visibility = View.GONE

            // A relation whose text contains "Self", in any position, locks the relation picker
            // and removes the photo edit control entirely (GONE). Any other relation keeps the
            // photo edit control visible.
            if (binding.tvRelation.text.contains("Self")) {
                binding.tvRelation.isEnabled = false
                binding.llEdit.visibility = View.GONE
            } else {
                binding.llEdit.visibility = View.VISIBLE
            }
        }

        // The call button is shown only when isLoggedUser is false and a number is already
        // in the field. It comes here, after the number is filled, so the shared-link path that
        // fills it later decides it too.
        if (!ApplicationLoader.getInstance().isLoggedUser) {
            if (binding.etMobileNumber.text.toString().isNotEmpty()) {
                binding.btnCall.setVisibility(View.VISIBLE)
            } else {
                binding.btnCall.setVisibility(View.INVISIBLE)
            }
        } else {
            binding.btnCall.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Snapshots name and number for the insert. An empty name returns silently, and an empty
     * number shows a dialog instead.
     */
    private fun onClickAddContacts() {

        name = binding.etFamilyMember.text.toString()
        phoneNumber = binding.etMobileNumber.text.toString()


        if (name.isEmpty()) {
            return
        }

        if (phoneNumber.isEmpty()) {
            ToastHelper.displayDialog(this, "Mobile number does not exist.", null)
            return
        }

        checkContactPermissions()


    }

    /**
     * Without WRITE_CONTACTS it asks for the permission and returns, so nothing is inserted on
     * that tap. With it, it writes one raw contact plus a name row and a phone row, and any
     * exception's message is shown as a toast.
     */
    private fun checkContactPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_CONTACTS), ApplicationConstants.REQUEST_PERMISSIONS_CONTACT_CALL
            )
            return
        }

        try {
            // Inserts a new raw contact with the member's name and mobile number
            val data = ContactsContract.Data.CONTENT_URI
            val values = ContentValues()

            // The raw contact is inserted first, with empty values, only to get its id. The name
            // and phone rows below must carry that id in RAW_CONTACT_ID to belong to the same
            // contact.
            val rawUri = contentResolver.insert(
                ContactsContract.RawContacts.CONTENT_URI,
                values
            )

            val rawContactId = ContentUris.parseId(rawUri!!)

            val nameValues = ContentValues()
            nameValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            nameValues.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            )
            nameValues.put(
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                name
            )

            contentResolver.insert(data, nameValues)

            val phoneValues = ContentValues()
            phoneValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            phoneValues.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            // The number is stored as given in the form, typed as mobile.
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
            phoneValues.put(
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            )

            contentResolver.insert(data, phoneValues)

            ToastHelper.displayInfo(R.string.str_contact_added)
        } catch (ex: Exception) {
            ToastHelper.displayInfo(ex.message ?: ex.toString())
        }

    }

    private fun onClickShareProfile() {
        val id: String = familyInfoModel.id.toString()

        val uriBuilder: Uri.Builder = Uri.Builder()
        uriBuilder.scheme(getString(R.string.config_scheme))
            .authority(getString(R.string.config_host))
            .appendPath(getString(R.string.config_path_get_member_profile))
            .appendQueryParameter("profileId", id)

        val deepLinkUri = uriBuilder.build()


        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(deepLinkUri)
            .setDynamicLinkDomain("links.app.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(
                    packageName
                )
                    .setMinimumVersion(37)
                    .build()
            )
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
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, dynamicLinkUri.toString()), null))
    }

    /**
     * The tapped index is looked up again in the same array resource, so the shown text is exactly
     * that entry.
     */
    fun onClickRelation() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_relation)
        builder.setItems(R.array.list_relationship_arrays) { dialog, which ->
            dialog.dismiss()
            binding.tvRelation.text = resources.getStringArray(R.array.list_relationship_arrays)[which]
        }
        builder.create().show()
    }

    fun onClickGotra() {

        // Opens the cached list, or fetches it first; showGotraDialog is then called from the
        // fetch's success callback.
        if(gotraList.size != 0){
            showGotraDialog()
        }else{
            callGotraList()
        }

    }

    /**
     * Choosing the prompt entry (index 0) re-enables the eligibility box. Any real gotra, say
     * index 3, unchecks and disables it, and through the listener hides the marriage sections. A
     * sasural gotra and marriage eligibility therefore cannot both be set from this picker.
     */
    private fun showGotraDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_sasural_gotra)
        builder.setItems(gotraList) { dialog, which ->
            dialog.dismiss()
            binding.tvGotra.text = gotraList[which]

            if(binding.tvGotra.text.toString().equals(resources.getString(R.string.str_select_sasural_gotra),true)){
                binding.cbEligible.isEnabled = true
            }else{
                binding.cbEligible.isChecked = false
                binding.cbEligible.isEnabled = false
            }

        }
        builder.create().show()

    }

    /**
     * Builds the cache one slot larger than the server list, with the prompt at index 0. For
     * example, a response of ["A","B"] gives [prompt,"A","B"]. A parse failure only logs, and the
     * cache stays empty, so the next tap retries.
     */
    private fun callGotraList() {
        ApiCallingHelper()
            .callGetApi(this,
                "Member/getListType/gotralist",
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)

                            val data = jsonObject.getJSONObject("data")

                            val name = data.getJSONArray("Name")


                             gotraList = Array(name.length() + 1){""}

                            gotraList[0] = resources.getString(R.string.str_select_sasural_gotra)

                            for (i in 0 until name.length()) {
                                gotraList[i+1] = name.getString(i)
                            }


                            showGotraDialog()

                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    override fun onFailure(errorMessage: String) {



                        ToastHelper.displayDialog(this@AddFamilyMemberActivity, errorMessage, null)
                    }

                })
    }

    fun onClickNanihalGotra() {
        if(nanihalGotraList.size != 0){
            showNanihalGotraDialog()
        }else{
            callNanihalGotraList()
        }
    }

    private fun showNanihalGotraDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_nanihal_gotra)
        builder.setItems(nanihalGotraList) { dialog, which ->
            dialog.dismiss()
            binding.tvNanihalGotra.text = nanihalGotraList[which]

        }
        builder.create().show()

    }

    /**
     * Calls the same gotralist endpoint as callGotraList but stores the values without a prompt
     * entry, in a separate cache. So n server names give an array of exactly n.
     */
    private fun callNanihalGotraList() {
        ApiCallingHelper()
            .callGetApi(this,
                "Member/getListType/gotralist",
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)

                            val data = jsonObject.getJSONObject("data")

                            val name = data.getJSONArray("Name")

                            nanihalGotraList = Array(name.length()){""}

                            for (i in 0 until name.length()) {
                                nanihalGotraList[i] = name.getString(i)
                            }


                            showNanihalGotraDialog()

                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    override fun onFailure(errorMessage: String) {



                        ToastHelper.displayDialog(this@AddFamilyMemberActivity, errorMessage, null)
                    }

                })
    }

    /**
     * The tapped index is looked up again in blood_group_arrays. The chosen text is later sent as
     * is unless it equals the prompt.
     */
    fun onClickBloodGroup() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_blood_group)
        builder.setItems(R.array.blood_group_arrays) { dialog, which ->
            dialog.dismiss()
            binding.tvBloodGroup.text = resources.getStringArray(R.array.blood_group_arrays)[which]
        }
        builder.create().show()
    }

    fun onClickBirthDate() {
        // With Activity's managed dialogs, onCreateDialog runs only the first time an id is shown,
        // and that dialog is reused afterwards. So the picker's starting date comes from the year,
        // month and day at that first call.
        showDialog(1000)

    }

    override fun onCreateDialog(id: Int): Dialog? {
        // Only id 1000 is handled; any other id returns null.
        return if (id == 1000) DatePickerDialog(this, pickerListener, year, month, day) else null
    }

    private val pickerListener =
        DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
            year = selectedYear
            // The month is stored 1-based because it goes straight into a d/M/yyyy string. For
            // example, 5 March 2001 arrives as monthOfYear 2 and becomes "5/3/2001", which the
            // dd/MM/yyyy parser accepts without padding.
            month = monthOfYear + 1
            day = dayOfMonth

            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val initialDate = sdf.parse("$day/$month/$year")
                val currentDate = currentCalendar.time

                // When DateHelper.compareDate reports true for today against the chosen date, only
                // a toast is shown and the previous birth date stays. Otherwise the text is set
                // through a format resource taking day, month and year in that order.
                if (DateHelper.compareDate(currentDate, initialDate)) {
                    ToastHelper.displayInfo(R.string.str_select_proper_date)
                } else {
                    binding.tvBirthDate.text = String.format(
                        resources.getString(R.string.str_question_splash_question_splash_question),
                        day,
                        month,
                        year
                    )
                }

            } catch (e: Exception) {
                LogHelper.e(e.message!!)
            }

        }

    fun onClickEducation() {
        // Uses the cached list when it has entries. Because init clears it, the first tap after
        // each init goes through callEducationList.
        if(educationList.size != 0){
            showEducationDialog()
        }else{
            callEducationList()
        }

    }

    private fun showEducationDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_education)
        builder.setItems(educationList) { dialog, which ->
            dialog.dismiss()
            binding.tvEducation.text = educationList[which]

        }
        builder.create().show()

    }

    /**
     * Fetches the education list, fills the cache with exactly the server names (no prompt entry)
     * and opens the dialog. Parse errors only log, leaving the cache empty for a retry.
     */
    private fun callEducationList() {
        ApiCallingHelper()
            .callGetApi(this,
                "Member/getListType/educationlist",
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)

                            val data = jsonObject.getJSONObject("data")

                            val name = data.getJSONArray("Name")

                            educationList = Array(name.length()){""}

                            for (i in 0 until name.length()) {
                                educationList[i] = name.getString(i)
                            }


                            showEducationDialog()

                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    override fun onFailure(errorMessage: String) {



                        ToastHelper.displayDialog(this@AddFamilyMemberActivity, errorMessage, null)
                    }

                })
    }

    private fun onClickBirthTime() {

        // A 24-hour picker (the final true) that starts at the hour and minute captured in init.
        // The result is written through a format resource taking hour then minute, and onClickAdd
        // compares that text with the model's birthTime.
        val dialog = TimePickerDialog(this, { _, hourOfDay, minuteOfHour ->
            binding.tvBirthTime.text = String.format(
                resources.getString(R.string.str_question_colon_question),
                hourOfDay,
                minuteOfHour
            )

        }, hour, minute, true)

        dialog.setTitle(R.string.str_select_birth_time)
        dialog.show()

    }

    private fun onClickCall() {

        // An empty number does nothing. The button itself is only made visible by setData when a
        // number is present.
        if (binding.etMobileNumber.text.toString().isNotEmpty()) {
            dialNumber()
        }


    }

    private fun dialNumber() {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        intent.setData(Uri.parse("tel:" + binding.etMobileNumber.getText()))
        startActivity(intent)
    }

    fun onClickEdit() {
        // The photo cannot be changed until both storage permissions are granted. pickImage opens
        // the cropper's image chooser, whose result comes back in onActivityResult.
        checkStoragePermissions()
    }

    private fun checkStoragePermissions() {
        // Either permission missing makes it request both together. With both granted it goes
        // straight to the chooser.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), ApplicationConstants.REQUEST_PERMISSIONS_STORAGE
            )
        } else {
            pickImage()
        }
    }

    private fun pickImage() {
        CropImage.activity()
            .start(this)

    }

    /**
     * For the storage request code, pickImage runs without reading grantResults. Code 201 is the
     * read request made after a pick, and when it came back with one permission, cropping resumes
     * on the saved selectedImagePath.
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
                CropImage.activity(Uri.parse(selectedImagePath))
                    .setGuidelines(CropImageView.Guidelines.ON).start(this)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are handled, so a cancelled chooser, crop or place search leaves
        // the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {

                    // The picked URI is stored as a string before the permission check, because
                    // the 201 permission path needs it to resume cropping.
                    selectedImagePath = CropImage.getPickImageResultUri(this, data).toString()

                    if (CropImage.isReadExternalStoragePermissionsRequired(
                            this,
                            Uri.parse(selectedImagePath)
                        )
                    ) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            201
                        )
                    } else {
                        CropImage
                            .activity(Uri.parse(selectedImagePath))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this)
                    }


                }

                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    // The cropped image's file path becomes the new selectedImagePath, which
                    // onClickAdd will upload.
                    val resultUri = result.uri

                    try {
                        selectedImagePath = resultUri.path
                        val file = File(selectedImagePath.toString())
                        // Files over 1 * 1024 * 1024 = 1,048,576 bytes go through compressSelectedImage
                        // on the IO dispatcher, and its result replaces selectedImagePath. The
                        // image is then shown on Main. Smaller files are shown from the cropped
                        // path as is.
                        if (file.length() > 1 * 1024 * 1024) {

                            GlobalScope.launch(Dispatchers.Main) {
                                selectedImagePath = withContext(Dispatchers.IO) {
                                    compressSelectedImage()
                                }

                                // The screen may have been closed while compressing.
                                if (!isDestroyed) loadImage(selectedImagePath!!)

                            }

                        } else {
                            loadImage(selectedImagePath!!)
                        }
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }

                }

                // Request code 36 retries the contact insert, going through the permission check
                // again.
                ApplicationConstants.REQUEST_PERMISSIONS_CONTACT_CALL -> checkContactPermissions()

                ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE -> try {
                    val place = Autocomplete.getPlaceFromIntent(data!!)

                    // The place's name, coordinates and address are read; these are the fields
                    // onClickBirthPlace asked for.
                    val name = place.name


                    val latLng = place.latLng
                    val address = place.address
                    LogHelper.e("a $name,$latLng,$address")

                    // The city starts as the place name. An address that splits into 2 or 3 parts
                    // on ", " replaces it with the first part, so "A, B, C" gives "A", while four
                    // or more parts keep the place name.
                    var city = place.name?:""

                    if (place.address != null) {
                        val addressParts = place.address!!.split(", ")
                        LogHelper.e("size ${addressParts.size}")
                        if (addressParts.size == 2) {
                            city = addressParts[0]
                        }
                        if (addressParts.size == 3) {
                            city = addressParts[0]
                        }
                    }

                    // getFromLocation is asked for at most one result. A null latLng throws at the
                    // !! and is caught below, leaving the birth place unchanged.
                    val geocoder = Geocoder(this)
                    val addresses = geocoder.getFromLocation(
                        latLng!!.latitude,
                        latLng.longitude, 1
                    )

                    LogHelper.e("" + addresses)
                    // A non-null locality from the geocoder overrides the city from the address.
                    // An empty or null result list keeps the earlier value.
                    if (!addresses.isNullOrEmpty() && addresses[0].locality != null) {
                        city = addresses[0].locality

                    }
                    LogHelper.e("aaa $city")
                    // Coordinates are stored as decimal strings, and the time zone is derived from
                    // them. onClickAdd sends all three only when a birth place is present.
                    latitudeAddress = latLng.latitude.toString()
                    longitudeAddress = latLng.longitude.toString()
                    timeZone =
                        TimeZoneMapper.latLngToTimezoneString(latLng.latitude, latLng.longitude)

                    // The city is upper-cased with the default locale, which matches the AllCaps
                    // style of the typed fields.
                    binding.tvBirthPlace.text = city.uppercase(Locale.getDefault())


                } catch (e: java.lang.Exception) {
                    LogHelper.e(e.toString())
                }
            }


        }

    }

    /**
     * The parameter shadows the field of the same name; Glide loads whatever path is passed in.
     * This is shown the same way as the profile photo in setData, circle-cropped with caching off
     * and app_logo on error.
     */
    private fun loadImage(selectedImagePath: String) {
        Glide.with(this)
            .asBitmap()
            .load(selectedImagePath)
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
     * Empty until a place is picked or setData restores stored values. timeZone falls back to
     * Asia/Kolkata when neither happens. All three are sent only for an eligible member with a
     * birth place.
     */
    internal var latitudeAddress: String = ""
    internal var longitudeAddress: String = ""
    internal var timeZone: String = "Asia/Kolkata"
    /**
     * Opens the full-screen Places search limited to cities, asking for ID, name, address and
     * coordinates. The result arrives in onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
     */
    fun onClickBirthPlace() {

        // Specify the fields to return.
        try {

            val fields = listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )

            // Start the autocomplete intent.
            val intent =
                Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setTypeFilter(TypeFilter.CITIES)
                    .build(this)
            startActivityForResult(intent, ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e("caplaceex", e.message!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("caplaceex", e.message!!)
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and returns false, so only
     * one problem is reported per tap. Mobile is optional but must pass isInvalidMobileNumber when
     * filled. The marriage checks apply only while eligibility is checked.
     */
    private fun checkValidation(): Boolean {
        if (binding.etFamilyMember.text.isEmpty()) {
            ToastHelper.displayDialog(this, R.string.str_please_enter_family_member_name)
            return false
        }
        if (binding.tvRelation.text.toString()
                .equals(resources.getString(R.string.str_select_relation), true)
        ) {
            ToastHelper.displayDialog(this, R.string.str_select_relation)
            return false
        }
        if (binding.etMobileNumber.text.toString().isNotEmpty()) {
            if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumber.text.toString())) {
                ToastHelper.displayDialog(this, R.string.str_please_enter_valid_mobile_number)
                return false
            }
        }
        if (binding.tvBirthDate.text.toString()
                .equals(resources.getString(R.string.str_select_birth_date), true)
        ) {
            ToastHelper.displayDialog(this, R.string.str_select_birth_date)
            return false
        }

        if (binding.cbEligible.isChecked) {


            // The birth-date text is read with dd/MM/yyyy and an age of 18. When
            // DateHelper.isUserYounger returns true, eligibility is refused.
            if (DateHelper.isUserYounger(binding.tvBirthDate.text.toString(), "dd/MM/yyyy", 18)) {


                ToastHelper.displayDialog(this, R.string.str_you_must_have_marriage)
                return false
            }

            if (binding.tvBirthTime.text.toString()
                    .equals(resources.getString(R.string.str_select_birth_time), true)
            ) {
                ToastHelper.displayDialog(this, R.string.str_select_birth_time)
                return false
            }
            if (binding.tvBirthPlace.text.isEmpty()) {
                ToastHelper.displayDialog(this, R.string.str_please_enter_birth_place)
                return false
            }


            // The nanihal field is never given a prompt text, so an empty check is enough here.
            // Birth time, by contrast, is compared with its prompt.
            if (binding.tvNanihalGotra.text.isEmpty()) {
                ToastHelper.displayDialog(this, R.string.str_please_enter_nanihal_gotra)
                return false
            }

        }


        return true
    }

    /**
     * Ischanged becomes 1 when relation, eligibility or birth date differ from familyInfoModel,
     * or, while eligible, when birth time or place differ. Comparisons ignore case, so a model
     * relation "Son" and form text "SON" count as unchanged. Name, mobile, blood group and photo
     * changes do not set it.
     */
    private fun onClickAdd() {
        if (checkValidation()) {
            var ischanged = 0
            if (!familyInfoModel.relation.equals(
                    binding.tvRelation.text.toString(),
                    ignoreCase = true
                )
            ) {
                ischanged = 1
            }

            if (familyInfoModel.isMarriageEligible != binding.cbEligible.isChecked) {
                ischanged = 1
            }


            // The model's dob is first normalised with the same dd/MM/yyyy round trip setData
            // uses, so it compares equal to an untouched form date.
            if (!DateHelper.getFormattedDate(
                    "dd/MM/yyyy",
                    "dd/MM/yyyy",
                    familyInfoModel.dob.trim()
                ).equals(
                    binding.tvBirthDate.text.toString(),
                    ignoreCase = true
                )
            ) {
                ischanged = 1
            }

            if (binding.cbEligible.isChecked) {
                if (!familyInfoModel.birthTime.equals(
                        binding.tvBirthTime.text.toString(),
                        ignoreCase = true
                    )
                ) {
                    ischanged = 1
                }

                if (!familyInfoModel.birthPlace.equals(
                        binding.tvBirthPlace.text.toString(),
                        ignoreCase = true
                    )
                ) {
                    ischanged = 1
                }
            }

            // Multipart fields are added in a fixed order. Every text field is sent even when
            // empty, so the server always receives the same key set apart from the coordinate and
            // photo parts.
            val list: ArrayList<MultipartBody.Part> = arrayListOf()
            list.add(
                MultipartBody.Part.createFormData(
                    "name",
                    binding.etFamilyMember.text.toString()
                )
            )
            list.add(MultipartBody.Part.createFormData("LoginName", ApplicationLoader.getInstance().getLoginName()))
            list.add(MultipartBody.Part.createFormData("relation", binding.tvRelation.text.toString()))
            list.add(MultipartBody.Part.createFormData("Ischanged", ischanged.toString()))

            // The form date is converted from dd/MM/yyyy to yyyy/MM/dd, so 05/03/2001 is sent as
            // 2001/03/05.
            list.add(
                MultipartBody.Part.createFormData(
                    "dob", DateHelper.getFormattedDate(
                        "dd/MM/yyyy",
                        "yyyy/MM/dd",
                        binding.tvBirthDate.text.toString()
                    )
                )
            )


            if (binding.etMobileNumber.text.toString().isNotEmpty()) {
                list.add(
                    MultipartBody.Part.createFormData(
                        "mobile",
                        binding.etMobileNumber.text.toString()
                    )
                )
            } else {
                list.add(MultipartBody.Part.createFormData("mobile", ""))
            }

            list.add(
                MultipartBody.Part.createFormData(
                    "BusinessDetail",
                    binding.etBusinessType.text.toString()
                )
            )

            // The prompt is sent as "-", the same marker setData turns back into the prompt when
            // reading a saved member.
            if (!binding.tvBloodGroup.text.toString()
                    .equals(resources.getString(R.string.str_select_blood_group), true)
            ) {
                list.add(
                    MultipartBody.Part.createFormData(
                        "bloodgroup",
                        binding.tvBloodGroup.text.toString()
                    )
                )
            } else {
                list.add(MultipartBody.Part.createFormData("bloodgroup", "-"))
            }


            if (!binding.tvEducation.text.toString()
                    .equals(resources.getString(R.string.str_select_education), true)
            ) {
                list.add(
                    MultipartBody.Part.createFormData(
                        "occupation",
                        binding.tvEducation.text.toString()
                    )
                )
            } else {
                list.add(MultipartBody.Part.createFormData("occupation", ""))
            }
            list.add(
                MultipartBody.Part.createFormData(
                    "IsMarriageEligible",
                    binding.cbEligible.isChecked.toString()
                )
            )
            // Eligible members send birth time, place, nanihal gotra and an empty sasuralgothra.
            // Others send their gotra and empty birth fields. The coordinate and time-zone parts
            // are added only in the eligible branch and only when a birth place is filled in.
            if (binding.cbEligible.isChecked) {
                if (!binding.tvBirthTime.text.toString()
                        .equals(resources.getString(R.string.str_select_birth_time), true)
                ) {
                    list.add(
                        MultipartBody.Part.createFormData(
                            "birthtime",
                            binding.tvBirthTime.text.toString()
                        )
                    )
                } else {
                    list.add(MultipartBody.Part.createFormData("birthtime", ""))
                }

                if (binding.tvBirthPlace.text.isEmpty()) {
                    list.add(MultipartBody.Part.createFormData("birthplace", ""))
                } else {
                    list.add(
                        MultipartBody.Part.createFormData(
                            "birthplace",
                            binding.tvBirthPlace.text.toString()
                        )
                    )
                    list.add(
                        MultipartBody.Part.createFormData(
                            "BirthPlaceLatitude",
                            latitudeAddress
                        )
                    )
                    list.add(
                        MultipartBody.Part.createFormData(
                            "BirthPlaceLongitude",
                            longitudeAddress
                        )
                    )
                    list.add(MultipartBody.Part.createFormData("BirthPlaceTimeZone", timeZone))
                }

                list.add(
                    MultipartBody.Part.createFormData(
                        "NanihalGotra",
                        binding.tvNanihalGotra.text.toString()
                    )
                )

                list.add(MultipartBody.Part.createFormData("sasuralgothra", ""))
            } else {
                if (!binding.tvGotra.text.toString()
                        .equals(resources.getString(R.string.str_select_sasural_gotra), true)
                ) {
                    list.add(
                        MultipartBody.Part.createFormData(
                            "sasuralgothra",
                            binding.tvGotra.text.toString()
                        )
                    )
                } else {
                    list.add(MultipartBody.Part.createFormData("sasuralgothra", ""))
                }

                list.add(MultipartBody.Part.createFormData("birthtime", ""))
                list.add(MultipartBody.Part.createFormData("birthplace", ""))
                list.add(MultipartBody.Part.createFormData("NanihalGotra", ""))
            }



            // imgpath is taken from ApplicationLoader, not from the form or from familyInfoModel.
            list.add(
                MultipartBody.Part.createFormData(
                    "imgpath",
                    ApplicationLoader.getInstance().getImagePath()
                )
            )

            if (selectedImagePath!!.isNotEmpty()) {
                val file = File(selectedImagePath.toString())
                val requestFile: RequestBody =
                    file.asRequestBody("image/*".toMediaTypeOrNull())
                list.add(
                    MultipartBody.Part.createFormData(
                        "photo",
                        file.name,
                        requestFile
                    )
                )
            }

            list.add(MultipartBody.Part.createFormData("version", "1.1"))


            // The endpoint is chosen by the button's current text, set in the layout or changed to
            // str_update by setData. Text matching neither resource sends nothing.
            if (binding.btnAdd.text.toString()
                    .equals(resources.getString(R.string.str_add), ignoreCase = true)
            ) {
                callAddFamilyMember(list)
            } else if (binding.btnAdd.text.toString()
                    .equals(resources.getString(R.string.str_update), ignoreCase = true)
            ) {
                callUpdateFamilyMember(list)
            }
        }
    }

    /**
     * Posts to the add endpoint under the logged-in member's id from ApplicationLoader. Success
     * shows the server message with FamilyMemberAddedListener attached; failure shows the error
     * with no listener.
     */
    private fun callAddFamilyMember(list: List<MultipartBody.Part>) {
        ApiCallingHelper()
            .callMultipartApi(
                this,
                "Member/addFamilyMember/" + ApplicationLoader.getInstance().getMemberId(),
                list,
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        ToastHelper.displayDialog(
                            this@AddFamilyMemberActivity,
                            message, FamilyMemberAddedListener(this@AddFamilyMemberActivity)
                        )
                    }

                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(
                            this@AddFamilyMemberActivity,
                            errorMessage, null
                        )
                    }

                })
    }

    /**
     * Posts to the update endpoint using the id setData copied from the model. Success shows the
     * server message with FamilyMemberUpdatedListener attached; failure shows the error alone.
     */
    private fun callUpdateFamilyMember(list: List<MultipartBody.Part>) {
        ApiCallingHelper()
            .callMultipartApi(
                this,
                "Member/updateFamilyMember/$id",
                list,
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        ToastHelper.displayDialog(
                            this@AddFamilyMemberActivity,
                            message, FamilyMemberUpdatedListener(this@AddFamilyMemberActivity)
                        )
                    }

                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(
                            this@AddFamilyMemberActivity,
                            errorMessage, null
                        )
                    }

                })
    }


    /**
     * The toolbar arrow, the cancel button and system back all end here. The normal back handling
     * runs first, then Utility.killActivity is called with this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }


}
