/*
 * Shows a registration form filled from the values ApplicationLoader holds, lets the user edit
 * them, and turns them into multipart form parts on the host RegisterActivity. Picker fields are
 * filled through dialogs and other screens. The native and gotra lists are fetched once from the
 * server and cached in the fragment. The birth date comes back from the activity's date dialog
 * through a callback. The city comes from a Places autocomplete screen whose result arrives in
 * onActivityResult. The photo passes through a permission check, an image chooser and a crop
 * screen, and selectedImagePath carries the chosen image between those steps and into
 * checkValidation, which appends every field only when all checks pass.
 */
package com.pelvara.rjmp.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.pelvara.rjmp.activity.RegisterActivity
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.cropimage.CropImage
import com.pelvara.rjmp.cropimage.CropImageView
import com.pelvara.rjmp.databinding.FragmentRegisterRegisteredInfoBinding
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import com.pelvara.rjmp.interfaces.OnGetDateClickListener
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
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
 * Every use of the host goes through a cast of context to RegisterActivity or AppCompatActivity,
 * so the date dialog, reapply and form submission only work while attached to a RegisterActivity.
 */
class RegisterRegisteredInfoFragment : Fragment(){
    private lateinit var binding:FragmentRegisterRegisteredInfoBinding
    /**
     * Holds the picked image as a URI string after the chooser step, then as a file path after
     * cropping and compression. An empty value means no new photo, and checkValidation then sends
     * no photo part.
     */
    var selectedImagePath: String? = ""
    /**
     * An empty array means the list has not been loaded yet; onClickNative fetches it in that case
     * and reuses the array afterwards. The entries are nullable only because the array comes from
     * arrayOfNulls, and each slot is filled before the dialog shows it.
     */
    private var nativeList =  arrayOfNulls<String>(0)
    /**
     * The same lazy cache as nativeList, used by the gotra picker.
     */
    private var gotraList =  arrayOfNulls<String>(0)

    /**
     * Handed to the activity's date dialog. The picked date string lands in tvBirthDate, which
     * checkValidation later reads and reformats for the dob part.
     */
    private val onGetDateClickListener = object : OnGetDateClickListener {
        override fun onClick(date: String?) {
            binding.tvBirthDate.setText(date)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and assigned here, so every view access elsewhere must happen after
        // onCreateView has run.
        binding = FragmentRegisterRegisteredInfoBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps this instance across configuration changes, so the cached lists and
        // selectedImagePath survive a rotation while a picker or crop screen is open.
        retainInstance = true
        // AllCaps rewrites typed letters to upper case, matching the upper-case text the native,
        // gotra and city pickers put into their fields.
        binding.etSurname.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etName.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etFatherName.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // The two address lines also cap input at 48 characters. The setText calls below pass
        // through these filters too, so a longer stored address is cut to that length.
        binding.etAddressOne.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etAddressTwo.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etArea.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.tvCity.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etPincode.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etResidingPlaceSince.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etPhoneOne.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etPhoneTwo.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etMobileNumberOne.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.etMobileNumberTwo.filters = arrayOf<InputFilter>(InputFilter.AllCaps())


        // Loads the stored registration photo with caching off in both memory and disk, so a new
        // file at a reused path is read again. The app logo shows while loading and on error.
        Glide.with(this).asBitmap().load(ApplicationLoader.getInstance().registerPhoto)
            .apply(
                RequestOptions()
                    .error(R.drawable.app_logo)
                    .placeholder(R.drawable.app_logo)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            ).into(binding.ivImage)
        // The fields are filled after the filters are set, so stored lower-case text also appears
        // in upper case in the filtered fields.
        binding.etArea.setText(ApplicationLoader.getInstance().getRegisterArea())
        binding.tvBirthDate.setText(ApplicationLoader.getInstance().getRegisterDob())
        binding.etSurname.setText(ApplicationLoader.getInstance().getLastName())
        binding.etName.setText(ApplicationLoader.getInstance().getFirstName())
        binding.etFatherName.setText(ApplicationLoader.getInstance().getMiddleName())
        binding.tvNative.setText(ApplicationLoader.getInstance().getNatives())
        binding.tvGotra.setText(ApplicationLoader.getInstance().getGothra())
        binding.etAddressOne.setText(ApplicationLoader.getInstance().getAddressr())
        binding.etAddressTwo.setText(ApplicationLoader.getInstance().getAddressr2())
        binding.etArea.setText(ApplicationLoader.getInstance().getRegisterArea())
        binding.tvCity.setText(ApplicationLoader.getInstance().getCity())
        binding.etPincode.setText(ApplicationLoader.getInstance().getPincoder())
        binding.etResidingPlaceSince.setText(ApplicationLoader.getInstance().getResidingSince())
        binding.etEmailAddress.setText(ApplicationLoader.getInstance().getEmailr())
        binding.etPhoneOne.setText(ApplicationLoader.getInstance().getPhoner())
        binding.etPhoneTwo.setText(ApplicationLoader.getInstance().getPhoner2())
        binding.etMobileNumberOne.setText(ApplicationLoader.getInstance().getMobiler())
        binding.etMobileNumberTwo.setText(ApplicationLoader.getInstance().getMobiler2())
        binding.etWebsiteUrl.setText(ApplicationLoader.getInstance().getUrlr())


        // The reapply button is shown only for a status of Rejected, compared ignoring case. Any
        // other status, including an empty one, hides it.
        if(ApplicationLoader.getInstance().getStatus().equals("Rejected",true)){
            binding.btnReapply.visibility = View.VISIBLE
        }else{
            binding.btnReapply.visibility = View.GONE
        }

        // Picker fields open their own flows instead of the keyboard; their results come back
        // through the dialog callbacks or through onActivityResult below.
        binding.llBirthDate.setOnClickListener{onClickBirthDate()}
        binding.tvNative.setOnClickListener{onClickNative()}
        binding.tvGotra.setOnClickListener{onClickGotra()}
        binding.tvCity.setOnClickListener{onClickCity()}
        binding.llEdit.setOnClickListener{onClickEdit()}
        binding.btnReapply.setOnClickListener{onClickReapply()}
    }

    fun onClickBirthDate() {
        (context as RegisterActivity).getDateDialog(onGetDateClickListener)
    }


    /**
     * The first click fetches the list from the server and opens the dialog when the response
     * arrives; later clicks open it from the cache. If the server returns an empty array, the
     * cache stays empty and every click fetches again.
     */
    fun onClickNative() {
        if (nativeList.isNotEmpty()) {
            showNativeDialog()
        } else {
            callNativeList()
        }
    }

    private fun showNativeDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_native)
        // which is the index of the tapped row, so it indexes the same array the dialog was built
        // from.
        builder.setItems(nativeList) { dialog, which ->
            dialog.dismiss()
            binding.tvNative.text = nativeList[which]?.uppercase(Locale.getDefault())
        }
        builder.create().show()
    }

    /**
     * Expects a response whose data object holds a Name array of strings. Any parse error is only
     * logged and no dialog opens, which leaves the cache empty so the next click retries.
     */
    private fun callNativeList() {
        ApiCallingHelper().callGetApi(context,"Member/getListType/nativelist", object :ApiCallingInterface{
            override fun onSuccess(response: String, message: String) {
                try {
                    val data = JSONObject(response).getJSONObject("data")
                    val jsonArray = data.getJSONArray("Name")
                    // The cache is replaced with an array sized to the response; for example, five
                    // names fill indexes 0 to 4.
                    nativeList = arrayOfNulls(jsonArray.length())
                    for (index in 0 until jsonArray.length()) {
                        nativeList[index] = jsonArray.getString(index)
                    }
                    showNativeDialog()
                } catch (ex: Exception) {
                    LogHelper.e(ex.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(context!!,errorMessage,null)
            }

        })
    }

    /**
     * Mirrors onClickNative for gotraList, including the fetch again when the cached list is
     * empty.
     */
    fun onClickGotra() {
        if (gotraList.isNotEmpty()) {
            showGotraDialog()
        } else {
            callGotraList()
        }
    }

    private fun showGotraDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_gotra)
        builder.setItems(gotraList) { dialog, which ->
            dialog.dismiss()
            binding.tvGotra.text = gotraList[which]?.uppercase(Locale.getDefault())
        }
        builder.create().show()
    }

    /**
     * Uses the same parsing and failure handling as callNativeList, but against the gotra list
     * endpoint.
     */
    private fun callGotraList() {
        ApiCallingHelper().callGetApi(context,"Member/getListType/gotralist", object :ApiCallingInterface{
            override fun onSuccess(response: String, message: String) {
                try {
                    val data = JSONObject(response).getJSONObject("data")
                    val jsonArray = data.getJSONArray("Name")
                    gotraList = arrayOfNulls(jsonArray.length())
                    for (index in 0 until jsonArray.length()) {
                        gotraList[index] = jsonArray.getString(index)
                    }
                    showGotraDialog()
                } catch (ex: Exception) {
                    LogHelper.e(ex.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(context!!,errorMessage,null)
            }

        })
    }


    /**
     * Opens the full-screen Places search restricted to cities. The chosen place comes back in
     * onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE, where its name, address and
     * coordinates are read. Play services errors are only logged, and no screen opens.
     */
    fun onClickCity() {
        try {
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
            startActivityForResult(
                Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setTypeFilter(TypeFilter.CITIES).build(requireContext()),
                ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE
            )
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e("caplaceex", e.message!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("caplaceex", e.message!!)
        }
    }

    fun onClickEdit() {
        checkStoragePermissions()
    }

    private fun checkStoragePermissions() {
        // Both storage permissions must be granted. If either is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                (context as AppCompatActivity), arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                ApplicationConstants.REQUEST_PERMISSIONS_STORAGE
            )
        } else {
            pickImage()
        }
    }

    private fun pickImage() {
        CropImage.activity().start(requireContext(), this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 201 is the request code used in onActivityResult when a picked image needs read
            // access. When exactly one permission comes back, cropping starts on the stored URI
            // with guide lines shown.
            201 -> if (permissions.size == 1) {
                CropImage.activity(Uri.parse(selectedImagePath))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(requireActivity())
            }
            // The storage permissions asked for in checkStoragePermissions: go on to the image
            // picker.
            ApplicationConstants.REQUEST_PERMISSIONS_STORAGE -> {
                pickImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. A cancelled search, chooser or crop leaves the
        // current field values and the preview untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE -> {
                    // The city is chosen in three passes, and each later pass overrides the
                    // earlier one: first the place name, then the first part of a two- or
                    // three-part address, then the geocoder's locality. For the address
                    // "Springfield, State, Country" the second pass gives Springfield, while an
                    // address with four parts keeps the name.
                    var city = ""
                    try {
                        val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                        if (place.name != null) {
                            city = place.name!!
                        }
                        if (place.address != null) {
                            val splitedAddress = place.address!!.split(", ")
                            if (splitedAddress.size == 2) {
                                city = splitedAddress[0]
                            }
                            if (splitedAddress.size == 3) {
                                city = splitedAddress[0]
                            }
                        }
                        // A reverse lookup of the place's coordinates that asks for one result. A
                        // null LatLng or a failed lookup throws into the catch, keeping whatever
                        // city the earlier passes set.
                        val geocoder = Geocoder(requireContext())
                        val addresses =
                            geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                        LogHelper.e("" + addresses)
                        if (!addresses.isNullOrEmpty()) {
                            if (addresses[0].locality != null) {
                                city = addresses[0].locality
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(e.toString())
                    }
                    // Runs after the try, so the field is set even when parsing fails. An empty
                    // city then shows as blank, and checkValidation rejects it.
                    binding.tvCity.text = city.uppercase(Locale.getDefault())
                }
                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {
                    // The picked URI is stored as a string so that the permission callback for
                    // code 201 can reuse it.
                    selectedImagePath = CropImage.getPickImageResultUri(requireContext(), data).toString()
                    if (CropImage.isReadExternalStoragePermissionsRequired(
                            requireContext(),
                            Uri.parse(selectedImagePath)
                        )
                    ) {
                        // This is the fragment's own requestPermissions, so the answer returns to
                        // this fragment's onRequestPermissionsResult under code 201.
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 201)
                    } else {
                        CropImage.activity(Uri.parse(selectedImagePath))
                            .setGuidelines(CropImageView.Guidelines.ON).start(context as AppCompatActivity)
                    }
                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    val resultUri = result.uri
                    try {
                        // From here on, selectedImagePath holds a file path, which checkValidation
                        // turns into the photo upload.
                        selectedImagePath = resultUri.path

                        // Images above 1 MB are compressed before being shown
                        if (File(selectedImagePath).length() > 1048576L) {
                            // The application context is taken before launching, so the coroutine
                            // does not need the fragment's context after the fragment may have
                            // been detached.
                            val appContext = requireContext().applicationContext
                            // Compression runs on the IO dispatcher and the result is applied on
                            // Main. selectedImagePath is overwritten with the compressed file's
                            // path, so the later upload sends the smaller file.
                            GlobalScope.launch(Dispatchers.Main) {
                                selectedImagePath = withContext(Dispatchers.IO) {
                                    Compressor.compress(appContext, File(selectedImagePath)).absolutePath
                                }
                                // The screen may have been left while compressing.
                                if (isAdded) loadImage(selectedImagePath!!)
                            }
                        } else {
                            loadImage(selectedImagePath!!)
                        }
                    } catch (e: Exception) {
                        // A crop result with no path, or a file error, is only logged and the
                        // preview keeps its previous image.
                        LogHelper.e(e.message!!)
                    }
                }
            }
        }
    }

    /**
     * Uses the same Glide options as the first load in onViewCreated, so a newly cropped photo
     * replaces the stored one in the circular preview.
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
     * The checks run in order and stop at the first failure, showing its message and returning
     * false. A picker field fails when it is empty or still shows its prompt text, compared
     * ignoring case. Email and the second mobile number are optional but must be valid when
     * filled, while the first mobile number is required. Values reach the host activity only when
     * every check passes.
     */
    fun checkValidation(): Boolean {
        // A profile picture is required only when the stored first name is empty and no new image
        // was picked. A record that already has a first name passes without a new photo.
        if(ApplicationLoader.getInstance().getFirstName().length == 0 && selectedImagePath!!.length == 0){
            ToastHelper.displayDialog(requireContext(),R.string.str_select_profile_picture)
            return false
        }else if (binding.etSurname.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_surname)
            return false
        } else if (binding.etName.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_name)
            return false
        } else if (binding.etFatherName.text.toString().isEmpty()) {
            ToastHelper.displayDialog(requireContext(), R.string.str_please_enter_father_name)
            return false
        }else if (binding.tvBirthDate.text.toString().equals(resources.getString(R.string.str_select_birth_date),true) || binding.tvBirthDate.text.toString().isEmpty()){
            // The prompt string doubles as the error message, so the check compares the field
            // against the same text it shows.
            ToastHelper.displayDialog(requireContext(),R.string.str_select_birth_date)
            return false
        }else if (binding.tvGotra.text.toString().equals(resources.getString(R.string.str_select_gotra),true) || binding.tvGotra.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_select_gotra)
            return false
        }else if (binding.tvNative.text.toString().equals(resources.getString(R.string.str_select_native),true) || binding.tvNative.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_select_native)
            return false
        }else if (binding.tvCity.text.toString().equals(resources.getString(R.string.str_select_city),true) || binding.tvCity.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_select_city)
            return false
        }else if (binding.etEmailAddress.text.toString().isNotEmpty() && ValidationHelper.isInvalidEmail(binding.etEmailAddress.text.toString())){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_valid_email_address)
            return false
        }else if (binding.etMobileNumberOne.text.toString().isEmpty()){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_mobile_number)
            return false
        }else if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumberOne.text.toString())){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_valid_first_mobile_number)
            return false
        }else if (binding.etMobileNumberTwo.text.toString().isNotEmpty() && ValidationHelper.isInvalidMobileNumber(binding.etMobileNumberTwo.text.toString())){
            ToastHelper.displayDialog(requireContext(),R.string.str_please_enter_valid_second_mobile_number)
            return false
        }else{
            (context as RegisterActivity).city = binding.tvCity.text.toString()
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("firstname",binding.etName.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("middlename",binding.etFatherName.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("lastname",binding.etSurname.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("native",binding.tvNative.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("gothra",binding.tvGotra.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("addressr",binding.etAddressOne.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("addressr2",binding.etAddressTwo.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("socity","")
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("area",binding.etArea.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("city",binding.tvCity.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("pincoder",binding.etPincode.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("residingsince",binding.etResidingPlaceSince.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("emailr",binding.etEmailAddress.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("phoner",binding.etPhoneOne.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("phoner2",binding.etPhoneTwo.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("mobiler",binding.etMobileNumberOne.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("mobiler2",binding.etMobileNumberTwo.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("urlr",binding.etWebsiteUrl.text.toString())
            )
            (context as RegisterActivity).multiPartBodyRegisteredList.add(
                MultipartBody.Part.createFormData("dob",DateHelper.getFormattedDate("dd/MM/yyyy","yyyy/MM/dd",binding.tvBirthDate.text.toString()))
            )
            if(selectedImagePath!!.isNotEmpty()){
                val imageFileData = File(selectedImagePath)
                val imageFileRequestBody = imageFileData.asRequestBody("image/*".toMediaTypeOrNull())
                (context as RegisterActivity).multiPartBodyReferenceList.add(
                    MultipartBody.Part.createFormData("photo", imageFileData.name, imageFileRequestBody)
                )
            }
            // true tells the caller that the city and the form parts are now set on the activity.
            return true
        }
    }

    /**
     * Reapplying is handed to the activity; the button that triggers it is visible only when the
     * status is Rejected.
     */
    fun onClickReapply() {
        (context as RegisterActivity).callReapplied()
    }

}
