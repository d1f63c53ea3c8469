/*
 * Shows a member's professional details (occupation, firm, address, city and phone numbers) as a
 * read-only form, lets a logged user switch it to editable and save it, and opens the dialer for
 * any filled number. Data arrives through refresh(), which setUserVisibleHint runs when the page
 * becomes visible; it fetches the record for ApplicationLoader's memberId, caches it in
 * jsonObjectData and fills the fields. setEditMode() toggles between read-only and editable, using
 * the save button's visibility as the record of the current mode. onClickSave posts the fields
 * under the same keys refresh reads and calls reset() on success. The city comes from a Places
 * autocomplete screen whose result returns through onActivityResult.
 */
package com.pelvara.rjmp.fragments

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.FragmentProfessionalDetailsBinding
import com.pelvara.rjmp.helper.JsonHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.Locale

class ProfessionalDetailsFragment : Fragment() {
    /**
     * Holds the view binding; it is null until onCreateView assigns it, so code that may run
     * earlier checks this field instead of binding.
     */
    private var _binding: FragmentProfessionalDetailsBinding? = null
    /**
     * Throws if read while _binding is null, which is why reset and setUserVisibleHint test
     * _binding before touching any view.
     */
    private val binding get() = _binding!!

    /**
     * The "data" object from the last fetch that had one; once non-null, refresh() returns without
     * a request, and nothing in this class sets it back to null.
     */
    private var jsonObjectData: JSONObject? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View?{
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfessionalDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps this fragment instance across configuration changes, so jsonObjectData survives
        // and refresh() does not fetch again.
        retainInstance = true

        // AllCaps uppercases typed text, matching the city that onActivityResult uppercases; on
        // the digit-only phone fields it changes nothing.
        binding.etOccupation.filters = arrayOf(InputFilter.AllCaps())
        binding.etName.filters = arrayOf(InputFilter.AllCaps())
        binding.etOccupationDetails.filters = arrayOf(InputFilter.AllCaps())
        // Filters also run on setText, so an address line longer than 48 characters from the
        // server is shown, and later saved, cut to 48.
        binding.etAddressOne.filters = arrayOf(InputFilter.AllCaps(),InputFilter.LengthFilter(48))
        binding.etAddressTwo.filters = arrayOf(InputFilter.AllCaps(),InputFilter.LengthFilter(48))
        binding.etArea.filters = arrayOf(InputFilter.AllCaps())
        binding.tvCity.filters = arrayOf(InputFilter.AllCaps())
        binding.etPincode.filters = arrayOf(InputFilter.AllCaps())
        binding.etLandLineOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etLandLineTwo.filters = arrayOf(InputFilter.AllCaps())
        binding.etMobileNumberOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etMobileNumberTwo.filters = arrayOf(InputFilter.AllCaps())

        // Starts read-only; setEditMode reads btnSave's visibility to decide which way to toggle,
        // so it must start GONE to match the disabled fields.
        binding.btnSave.visibility = View.GONE
        binding.etOccupation.isEnabled = false
        binding.etName.isEnabled = false
        binding.etOccupationDetails.isEnabled = false
        binding.etAddressOne.isEnabled = false
        binding.etAddressTwo.isEnabled = false
        binding.etArea.isEnabled = false
        binding.tvCity.isEnabled = false
        binding.etPincode.isEnabled = false
        binding.etLandLineOne.isEnabled = false
        binding.etLandLineTwo.isEnabled = false
        binding.etMobileNumberOne.isEnabled = false
        binding.etMobileNumberTwo.isEnabled = false

        // INVISIBLE rather than GONE keeps each button's space in the layout; refresh() may hide
        // more buttons later but never shows one again.
        if(!ApplicationLoader.getInstance().isShowCall){
            binding.btnMobileNumberOneCall.visibility = View.INVISIBLE
            binding.btnMobileNumberTwoCall.visibility = View.INVISIBLE
            binding.btnPhoneOneCall.visibility = View.INVISIBLE
            binding.btnPhoneTwoCall.visibility = View.INVISIBLE
        }else{
            binding.btnMobileNumberOneCall.visibility = View.VISIBLE
            binding.btnMobileNumberTwoCall.visibility = View.VISIBLE
            binding.btnPhoneOneCall.visibility = View.VISIBLE
            binding.btnPhoneTwoCall.visibility = View.VISIBLE
        }

        // The city is picked, not typed; while tvCity is disabled in read-only mode it gets no
        // clicks, so the picker opens only in edit mode.
        binding.tvCity.setOnClickListener {
            onClickCity()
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

        binding.btnSave.setOnClickListener {
            onClickSave()
        }
    }

    fun onClickCity(){
        try{

            // LAT_LNG must be requested because onActivityResult reads place.latLng with !! to ask
            // the Geocoder for a locality.
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

            // Start the autocomplete intent.
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
            )
                .setTypeFilter(TypeFilter.CITIES)
                .build(requireContext())

            // The chosen place comes back in onActivityResult under this request code.
            startActivityForResult(intent, ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE)

        } catch (e: GooglePlayServicesRepairableException) {
            // When Play Services is missing or needs repair the picker simply does not open; the
            // error is only logged.
            Log.e("caplaceex",e.message!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("caplaceex",e.message!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or any other request code leaves tvCity unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // Each later step overrides the earlier one: place name, then first part of the
            // address, then the Geocoder locality. For the address "Pune, Maharashtra, India" the
            // split gives 3 parts and city becomes "Pune"; a 4-part address keeps the place name.
            var city = ""
            try{
                // An exception anywhere in this block skips the remaining steps, and tvCity still
                // gets whatever city held at that point, which is an empty string if nothing was
                // assigned yet.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                LogHelper.e("a "+place.name+","+place.latLng+","+place.address)
                if(place.name != null)
                    city = place.name!!
                if(place.address != null){
                    val split = place.address!!.split(", ")
                    LogHelper.e("size "+split.size)
                    if(split.size == 2)
                        city = split[0]
                    if(split.size == 3)
                        city = split[0]
                }
                // Asks for at most one address at the place's coordinates; only its locality is
                // used.
                val geoCoder = Geocoder(requireContext())
                val address = geoCoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude,1)
                LogHelper.e(""+address)
                // A null or empty result, or a missing locality, keeps the value from the name or
                // address step.
                if(!address.isNullOrEmpty() && address[0].locality != null){
                    city = address[0].locality
                }
            }catch (e: Exception){
                LogHelper.e(e.toString())
            }
            // Uppercased with the default locale so the picked city matches the AllCaps style of
            // the other fields.
            binding.tvCity.text = city.uppercase(Locale.getDefault())
        }
    }

    fun onClickPhoneOneCall(){
        // An empty field does nothing, so a visible call button next to an empty number is inert.
        if(binding.etLandLineOne.text.toString().isNotEmpty()){
            dialPhoneOne()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * requested.
     */
    private fun dialPhoneOne(){
        val callIntent = Intent(Intent.ACTION_DIAL)
        // The field's text is appended as-is after "tel:", so spaces or dashes in the number reach
        // the dialer unchanged.
        callIntent.data = Uri.parse("tel:"+binding.etLandLineOne.text)
        requireContext().startActivity(callIntent)
    }

    fun onClickPhoneTwoCall(){
        if(binding.etLandLineTwo.text.toString().isNotEmpty()){
            dialPhoneTwo()
        }
    }

    /**
     * Same as dialPhoneOne, for the second landline field.
     */
    private fun dialPhoneTwo(){
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:"+binding.etLandLineTwo.text)
        requireContext().startActivity(callIntent)
    }

    fun onClickMobileNumberOneCall(){
        if(binding.etMobileNumberOne.text.toString().isNotEmpty()){
            dialMobileNumberOne()
        }
    }

    /**
     * Same dial-only intent as dialPhoneOne, for the first mobile field.
     */
    private fun dialMobileNumberOne(){
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:"+binding.etMobileNumberOne.text)
        requireContext().startActivity(callIntent)
    }

    fun onClickMobileNumberTwoCall(){
        if(binding.etMobileNumberTwo.text.toString().isNotEmpty()){
            dialMobileNumberTwo()
        }
    }

    /**
     * Same dial-only intent as dialPhoneOne, for the second mobile field.
     */
    private fun dialMobileNumberTwo(){
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:"+binding.etMobileNumberTwo.text)
        requireContext().startActivity(callIntent)
    }

    /**
     * Flips between read-only and editable for logged users only; for anyone else it does nothing.
     * It reads binding directly, so it throws if called before onCreateView.
     */
    fun setEditMode() {
        if(ApplicationLoader.getInstance().isLoggedUser){
            // Visible save button means edit mode is on, so this branch turns it off without
            // saving; typed changes stay in the fields but are not sent.
            if(binding.btnSave.visibility == View.VISIBLE){
                binding.btnSave.visibility = View.GONE
                binding.etOccupation.isEnabled = false
                binding.etName.isEnabled = false
                binding.etOccupationDetails.isEnabled = false
                binding.etAddressOne.isEnabled = false
                binding.etAddressTwo.isEnabled = false
                binding.etArea.isEnabled = false
                binding.tvCity.isEnabled = false
                binding.etPincode.isEnabled = false
                binding.etLandLineOne.isEnabled = false
                binding.etLandLineTwo.isEnabled = false
                binding.etMobileNumberOne.isEnabled = false
                binding.etMobileNumberTwo.isEnabled = false
            }else{
                binding.btnSave.visibility = View.VISIBLE
                binding.etOccupation.isEnabled = true
                binding.etName.isEnabled = true
                binding.etOccupationDetails.isEnabled = true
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
    }

    /**
     * Forces read-only mode whatever the current state, unlike setEditMode which toggles; the save
     * success callback uses it.
     */
    fun reset() {
        // Before the view exists there is no form yet; onViewCreated starts it read-only.
        if (_binding == null) return
        binding.btnSave.visibility = View.GONE
        binding.etOccupation.isEnabled = false
        binding.etName.isEnabled = false
        binding.etOccupationDetails.isEnabled = false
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
     * Each time the page becomes visible the fetch is tried (it is skipped once cached) and any
     * unsaved edit mode is dropped back to read-only.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Runs before the _binding check, so the request can start even when the view does not
            // exist yet.
            refresh()
            // Before the view exists there is no form yet; onViewCreated starts it read-only.
            if (_binding == null) return
            binding.btnSave.visibility = View.GONE
            binding.etOccupation.isEnabled = false
            binding.etName.isEnabled = false
            binding.etOccupationDetails.isEnabled = false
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
    }

    private fun refresh(){
        try{
            // Details are loaded only once
            if(jsonObjectData != null)
                return
            val apiCallingHelper = ApiCallingHelper()
            // The endpoint path ends with the member id from ApplicationLoader; the response is
            // parsed in onSuccess and the fields are filled from its "data" object.
            apiCallingHelper.callGetApi(context, "Member/getProfessionaldetail/"+ApplicationLoader.getInstance().memberId, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {

                        val responseObject = JSONObject(response)
                        // A response without "data" leaves jsonObjectData null, so the next time
                        // the page becomes visible the fetch is tried again.
                        if (responseObject.has("data")){
                            // Cached before the fields are filled, so an exception while filling
                            // still marks the details as loaded.
                            jsonObjectData = responseObject.getJSONObject("data")
                            binding.etOccupation.setText(JsonHelper.getString(jsonObjectData!!, "occupation"))
                            binding.etName.setText(JsonHelper.getString(jsonObjectData!!, "firmname"))
                            binding.etOccupationDetails.setText(JsonHelper.getString(jsonObjectData!!, "detailso"))
                            binding.etAddressOne.setText(JsonHelper.getString(jsonObjectData!!, "addresso"))
                            binding.etAddressTwo.setText(JsonHelper.getString(jsonObjectData!!, "addresso2"))
                            binding.etArea.setText(JsonHelper.getString(jsonObjectData!!, "areao"))
                            binding.tvCity.text = JsonHelper.getString(jsonObjectData!!, "cityo")
                            binding.etPincode.setText(JsonHelper.getString(jsonObjectData!!, "pincodeo"))
                            binding.etLandLineOne.setText(JsonHelper.getString(jsonObjectData!!, "phoneo"))
                            binding.etLandLineTwo.setText(JsonHelper.getString(jsonObjectData!!, "phoneo2"))
                            binding.etMobileNumberOne.setText(JsonHelper.getString(jsonObjectData!!, "mobileo"))
                            binding.etMobileNumberTwo.setText(JsonHelper.getString(jsonObjectData!!, "mobileo2"))
                            // Buttons beside empty numbers are hidden, so only filled numbers
                            // offer a call.
                            if(binding.etLandLineOne.text.toString().isEmpty())
                                binding.btnPhoneOneCall.visibility = View.INVISIBLE
                            if(binding.etLandLineTwo.text.toString().isEmpty())
                                binding.btnPhoneTwoCall.visibility = View.INVISIBLE
                            if(binding.etMobileNumberOne.text.toString().isEmpty())
                                binding.btnMobileNumberOneCall.visibility = View.INVISIBLE
                            if(binding.etMobileNumberTwo.text.toString().isEmpty())
                                binding.btnMobileNumberTwoCall.visibility = View.INVISIBLE
                        }

                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }
                override fun onFailure(errorMessage: String) {
                    // A detached fragment has no context, so the error is dropped rather than
                    // shown.
                    ToastHelper.displayDialog(context ?: return, errorMessage, null)
                }
            })
        }catch (e: Exception){
            LogHelper.e("initex",e.message!!)
        }
    }

    fun onClickSave(){
        try{
            // The request is built after a 200 ms delay, and the field values are read when the
            // delayed block runs, not at the moment of the click.
            Handler().postDelayed({
                // Keys match those refresh() reads, so a saved value appears in the same field
                // when the record is fetched again; LoginName is sent in addition.
                val jsonObject = JsonObject()
                jsonObject.addProperty("occupation",binding.etOccupation.text.toString())
                jsonObject.addProperty("firmname",binding.etName.text.toString())
                jsonObject.addProperty("detailso",binding.etOccupationDetails.text.toString())
                jsonObject.addProperty("addresso",binding.etAddressOne.text.toString())
                jsonObject.addProperty("addresso2",binding.etAddressTwo.text.toString())
                jsonObject.addProperty("areao",binding.etArea.text.toString())
                jsonObject.addProperty("cityo",binding.tvCity.text.toString())
                jsonObject.addProperty("pincodeo",binding.etPincode.text.toString())
                jsonObject.addProperty("phoneo",binding.etLandLineOne.text.toString())
                jsonObject.addProperty("phoneo2",binding.etLandLineTwo.text.toString())
                jsonObject.addProperty("mobileo",binding.etMobileNumberOne.text.toString())
                jsonObject.addProperty("mobileo2",binding.etMobileNumberTwo.text.toString())
                // LoginName and memberId both come from the ApplicationLoader instance and are
                // read when the delayed block runs.
                jsonObject.addProperty("LoginName", ApplicationLoader.getInstance().loginName)
                val apiCallingHelper = ApiCallingHelper()
                apiCallingHelper.callPostApi(context, "Member/updateProfessionaldetail/"+ApplicationLoader.getInstance().memberId,jsonObject, object: ApiCallingInterface{
                    override fun onSuccess(response: String, message: String) {
                        try{
                            // The form goes back to read-only, also when a second save answers.
                            // jsonObjectData is not replaced, so refresh() still skips reloading.
                            reset()
                            val responseObject = JSONObject(response)
                            // The reply must carry a "message" string; without it the
                            // JSONException is caught and logged, but reset() has already made the
                            // form read-only.
                            ToastHelper.displayDialog(context ?: return, responseObject.getString("message"), null)
                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    override fun onFailure(errorMessage: String) {
                        // On failure reset() is not called, so the form stays editable and the
                        // user can try saving again.
                        ToastHelper.displayDialog(context ?: return, errorMessage, null)
                    }

                }, false)
            }, 200)
        }catch (e: Exception){
            LogHelper.e("initex",e.message!!)
        }
    }
}
