/*
 * Shows the settings screen and turns taps on its three rows into launches of the about, help and
 * contact screens through Utility.callActivity. The view binding is created in onCreateView, used
 * by onViewCreated to attach the click listeners, and cleared in onDestroyView, so it may only be
 * read between those two callbacks.
 */
package com.pelvara.rjmp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelvara.rjmp.activity.AboutUsActivity
import com.pelvara.rjmp.activity.ContactUsActivity
import com.pelvara.rjmp.activity.HelpActivity
import com.pelvara.rjmp.databinding.FragmentSettingsBinding
import com.pelvara.rjmp.utils.Utility

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Non-null access to _binding; the !! throws if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llAboutUs.setOnClickListener {
            Utility.callActivity(context!!, AboutUsActivity::class.java)
        }

        binding.llHelp.setOnClickListener {
            Utility.callActivity(context!!, HelpActivity::class.java)
        }

        binding.llContactUs.setOnClickListener {
            Utility.callActivity(context!!, ContactUsActivity::class.java)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be freed while the fragment object
        // itself lives on.
        _binding = null
    }
}
