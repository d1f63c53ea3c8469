/*
 * Presents a form of business details, fills it from the ApplicationLoader singleton, and turns
 * the entered values into multipart form parts for the host activity. onCreateView inflates the
 * view binding. onViewCreated adds uppercase and length filters and then writes the stored values.
 * A tap on the city field opens a Places autocomplete screen, and its result comes back through
 * onActivityResult, where the city text is taken from the place name, then its address, then a
 * reverse geocode, each one overriding the one before. checkValidation reads every field and adds
 * one part per field to the RegisterActivity's multiPartBodyProfessionalList, so it works only
 * while the view exists and the fragment is attached to a RegisterActivity.
 */
package com.pelvara.rjmp.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.activity.RegisterActivity
import com.pelvara.rjmp.databinding.FragmentRegisterProfessionalDetailsBinding
import com.pelvara.rjmp.helper.LogHelper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import okhttp3.MultipartBody
import java.util.Locale

class RegisterProfessionalInfoFragment : Fragment() {

    /**
     * Holds the inflated binding; it stays null until onCreateView runs.
     */
    private var _binding: FragmentRegisterProfessionalDetailsBinding? = null

    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRegisterProfessionalDetailsBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the fragment manager to keep this fragment instance when the hosting activity is
        // recreated.
        retainInstance = true

        // The filters are set before the stored values are written because TextView.setText runs
        // the installed filters, so prefilled text is uppercased just as typed text is. The email
        // and website fields get no filter and keep their case.
        binding.etBusinessName.filters = arrayOf(InputFilter.AllCaps())
        binding.etOccupation.filters = arrayOf(InputFilter.AllCaps())
        binding.etOccupationDetails.filters = arrayOf(InputFilter.AllCaps())
        // The two address lines are also capped at 48 characters, so a longer stored value is cut
        // to 48 when it is written below.
        binding.etBusinessAddressOne.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etBusinessAddressTwo.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(48))
        binding.etBusinessArea.filters = arrayOf(InputFilter.AllCaps())
        binding.tvBusinessCity.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessPincode.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessFax.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessPhoneOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessPhoneTwo.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessMobileNumberOne.filters = arrayOf(InputFilter.AllCaps())
        binding.etBusinessMobileNumberTwo.filters = arrayOf(InputFilter.AllCaps())

        // Each field is seeded from the ApplicationLoader singleton, so values held there reappear
        // whenever this view is created again.
        binding.etBusinessName.setText(ApplicationLoader.getInstance().firmName)
        binding.etOccupation.setText(ApplicationLoader.getInstance().occupation)
        binding.etOccupationDetails.setText(ApplicationLoader.getInstance().occupationDetail)
        binding.etBusinessAddressOne.setText(ApplicationLoader.getInstance().occupationAddressOne)
        binding.etBusinessAddressTwo.setText(ApplicationLoader.getInstance().occupationAddressTwo)
        binding.etBusinessArea.setText(ApplicationLoader.getInstance().businessArea)
        binding.tvBusinessCity.setText(ApplicationLoader.getInstance().businessCity)
        binding.etBusinessPincode.setText(ApplicationLoader.getInstance().businessPinCode)
        binding.etBusinessFax.setText(ApplicationLoader.getInstance().businessFax)
        binding.etBusinessPhoneOne.setText(ApplicationLoader.getInstance().businessPhoneOne)
        binding.etBusinessPhoneTwo.setText(ApplicationLoader.getInstance().businessPhoneTwo)
        binding.etBusinessMobileNumberOne.setText(ApplicationLoader.getInstance().businessMobileOne)
        binding.etBusinessMobileNumberTwo.setText(ApplicationLoader.getInstance().businessMobileTwo)
        binding.etBusinessEmailAddress.setText(ApplicationLoader.getInstance().businessEmailAddress)
        binding.etBusinessWebsiteUrl.setText(ApplicationLoader.getInstance().businessWebUrl)


        // The city is picked from autocomplete rather than typed; the tap only opens the picker,
        // and the result is written in onActivityResult.
        binding.tvBusinessCity.setOnClickListener {
            onClickCity()
        }
    }

    @SuppressLint("LogNotTimber")
    fun onClickCity() {
        // Building the intent can throw the two Play services exceptions caught below; they are
        // only logged and no picker opens.
        try {
            // Set the fields to specify which types of place data to return.
            val fields = listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )
            // Start the autocomplete intent.
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
            ).setTypeFilter(TypeFilter.CITIES)
                .build(requireContext())
            // onActivityResult matches this request code to tell this result apart from others.
            startActivityForResult(intent, ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e("caplaceex", e.message!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("caplaceex", e.message!!)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code falls through and leaves the city field
        // unchanged.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // Starts empty, so if reading the place fails before any assignment, the city field is
            // cleared to an empty string.
            var strCity = ""
            try {
                val place = Autocomplete.getPlaceFromIntent(data!!)
                // The first guess is the place name, or empty when the place has none.
                strCity = if (place.name != null)
                    place.name!!
                else ""
                // The formatted address is split on ", ". With two or three parts the first part
                // replaces the name, so "X, Y, Z" gives "X". One part, or four or more, keeps the
                // name.
                if (place.address != null) {
                    val address: List<String> =
                        place.address!!.split(", ")
                    if (address.size == 2) {
                        strCity = address[0]
                    }
                    if (address.size == 3) {
                        strCity = address[0]
                    }
                }
                // Reverse geocoding at the place's coordinates asks for at most one result; its
                // locality, when present, overrides both earlier guesses.
                val geocoder = Geocoder(requireContext())
                val addresses = geocoder.getFromLocation(
                    place.latLng!!.latitude,
                    place.latLng!!.longitude,
                    1
                )
                LogHelper.e("" + addresses)
                // A null or empty result list, or a first result with no locality, keeps the value
                // taken from the name or address.
                if (!addresses.isNullOrEmpty() && addresses[0].locality != null) {
                    strCity = addresses[0].locality
                }
            } catch (e: java.lang.Exception) {
                // Any exception, from the geocoder or a missing latLng, is only logged; strCity
                // keeps whatever was assigned before the failure.
                LogHelper.e(e.toString())
            }
            // The chosen city is uppercased with the default locale before display, which matches
            // the AllCaps filter on this field.
            binding.tvBusinessCity.setText(strCity.uppercase(Locale.getDefault()))
        }
    }

    /**
     * Adds one form part per field, 15 in all, under the names shown, and does no checks on the
     * values, so it always returns true. Empty fields are sent as empty strings. Each call adds a
     * fresh set to the shared list, and nothing here removes earlier parts.
     */
    fun checkValidation(): Boolean {

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "firmname",
                binding.etBusinessName.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "occupation",
                binding.etOccupation.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "detailso",
                binding.etOccupationDetails.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "addresso",
                binding.etBusinessAddressOne.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "addresso2",
                binding.etBusinessAddressTwo.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "areao",
                binding.etBusinessArea.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "cityo",
                binding.tvBusinessCity.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "pincodeo",
                binding.etBusinessPincode.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "faxo",
                binding.etBusinessFax.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "phoneo",
                binding.etBusinessPhoneOne.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "phoneo2",
                binding.etBusinessPhoneTwo.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "mobileo",
                binding.etBusinessMobileNumberOne.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "mobileo2",
                binding.etBusinessMobileNumberTwo.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "emailo",
                binding.etBusinessEmailAddress.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyProfessionalList.add(
            MultipartBody.Part.createFormData(
                "urlo",
                binding.etBusinessWebsiteUrl.text.toString()
            )
        )
        return true
    }
}
