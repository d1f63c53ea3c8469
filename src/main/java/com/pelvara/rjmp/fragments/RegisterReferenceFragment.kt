/*
 * Shows the reference step of registration, fills it from the ApplicationLoader singleton, and
 * validates and packages it for the host RegisterActivity. onViewCreated sets uppercase filters,
 * shows the status block only for a nonzero member id, and writes the stored values.
 * checkValidation then checks the fields in a fixed order and, only if every check passes, adds
 * the reference values to the activity's multiPartBodyReferenceList.
 */
package com.pelvara.rjmp.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.activity.RegisterActivity
import com.pelvara.rjmp.databinding.FragmentRegisterReferenceBinding
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import okhttp3.MultipartBody

class RegisterReferenceFragment : Fragment() {

    private var _binding: FragmentRegisterReferenceBinding? = null

    /**
     * Throws through !! if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterReferenceBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = true
        // These are installed before setText below so stored values are uppercased too; on the
        // number fields AllCaps leaves digits unchanged.
        binding.etRefNameInAhm.filters = arrayOf(InputFilter.AllCaps())
        binding.etRefNumberInAhm.filters = arrayOf(InputFilter.AllCaps())
        binding.etRefNameInYourCity.filters = arrayOf(InputFilter.AllCaps())
        binding.etRefNumberInYourCity.filters = arrayOf(InputFilter.AllCaps())

        // A registerMemberId of 0 hides the status and comment block; any other value shows the
        // stored status and comment.
        if (ApplicationLoader.getInstance().registerMemberId == 0) {
            binding.llStatus.visibility = View.GONE
        } else {
            binding.tvStatus.text = ApplicationLoader.getInstance().status
            binding.tvComment.text = ApplicationLoader.getInstance().comment
        }

        binding.etRefNameInAhm.setText(ApplicationLoader.getInstance().refNameAHM)
        binding.etRefNumberInAhm.setText(ApplicationLoader.getInstance().refNumberAHM)
        binding.etRefNameInYourCity.setText(ApplicationLoader.getInstance().refNameCity)
        binding.etRefNumberInYourCity.setText(ApplicationLoader.getInstance().refNumberCity)
    }

    /**
     * Stops at the first failed check, shows that check's message in a dialog and returns false
     * without adding any part, so the list changes only on success. Requires attachment to a
     * RegisterActivity, since context is cast to it.
     */
    fun checkValidation(): Boolean {
        // The AHM name and number are required only when the activity's city differs from
        // "AHMEDABAD", ignoring case; for that city they are skipped and may be empty.
        if (!(context as RegisterActivity).city.equals("AHMEDABAD", ignoreCase = true)) {
            if (binding.etRefNameInAhm.text.toString().isEmpty()) {
                ToastHelper.displayDialog(context!!, R.string.str_enter_ref_name_in_ahm)
                return false
            }

            if (binding.etRefNumberInAhm.text.toString().isEmpty()) {
                ToastHelper.displayDialog(context!!, R.string.str_enter_ref_number_in_ahm)
                return false
            }

            // Emptiness is checked first, so ValidationHelper only sees non-empty text.
            if (ValidationHelper.isInvalidMobileNumber(binding.etRefNumberInAhm.text.toString())) {
                ToastHelper.displayDialog(context!!, R.string.str_enter_valid_ref_number_in_ahm)
                return false
            }
        }
        // The city reference name and number are required in every case, whatever the activity's
        // city.
        if (binding.etRefNameInYourCity.text.toString().isEmpty()) {
            ToastHelper.displayDialog(context!!, R.string.str_enter_ref_name_in_your_city)
            return false
        }

        if (binding.etRefNumberInYourCity.text.toString().isEmpty()) {
            ToastHelper.displayDialog(context!!, R.string.str_enter_ref_number_in_your_city)
            return false
        }

        if (ValidationHelper.isInvalidMobileNumber(binding.etRefNumberInYourCity.text.toString())) {
            ToastHelper.displayDialog(context!!, R.string.str_enter_valid_ref_number_in_your_city)
            return false
        }
        (context as RegisterActivity).multiPartBodyReferenceList.add(
            MultipartBody.Part.createFormData(
                "RefNameInAHM",
                binding.etRefNameInAhm.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyReferenceList.add(
            MultipartBody.Part.createFormData(
                "RefNumberInAHM",
                binding.etRefNumberInAhm.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyReferenceList.add(
            MultipartBody.Part.createFormData(
                "RefNameInCity",
                binding.etRefNameInYourCity.text.toString()
            )
        )

        (context as RegisterActivity).multiPartBodyReferenceList.add(
            MultipartBody.Part.createFormData(
                "RefNumberInCity",
                binding.etRefNumberInYourCity.text.toString()
            )
        )

        // Status is sent only for a nonzero member id. Its value is the text shown in tvStatus,
        // which onViewCreated filled from ApplicationLoader.
        if (ApplicationLoader.getInstance().registerMemberId != 0) {
            (context as RegisterActivity).multiPartBodyReferenceList.add(
                MultipartBody.Part.createFormData(
                    "Status",
                    binding.tvStatus.text.toString()
                )
            )
        }
        // Reaching here means four reference parts were added, plus Status when it applies. The
        // AHM pair is included even when the city check skipped it and it is empty.
        return true
    }
}
