/*
 * Shows the signed-in user's registration label and turns six dashboard tiles into launchers for
 * other screens. Every tile click goes through one onClick that branches on the view id. Some
 * branches first write values into the ApplicationLoader singleton, which is how this screen
 * passes context to the next activity. The profile tile points that state at the logged-in user,
 * the family search tile blanks every search field, and the match making tile clears the
 * member-data flag. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelvara.rjmp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.activity.FindJobsActivity
import com.pelvara.rjmp.activity.LatestNewsActivity
import com.pelvara.rjmp.activity.MatchMakingActivity
import com.pelvara.rjmp.activity.MyJobsActivity
import com.pelvara.rjmp.activity.SearchFamilyFilterActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import com.pelvara.rjmp.databinding.FragmentDashboardBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.utils.Utility

class DashboardFragment : Fragment() {

    private var _binding : FragmentDashboardBinding?= null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, so
     * only view callbacks may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The label is imgPath with its last four characters dropped: a 9-character path
            // becomes its first 5 characters.
            binding.tvRegNo.text = LoginHelper.getInstance().userData.imgPath.substring(0, LoginHelper.getInstance().userData.imgPath.length-4)
        }catch(e : Exception){
            // Reached when the substring fails, for example when imgPath is shorter than four
            // characters. The label then becomes "RJ" followed by the user id.
            binding.tvRegNo.text = "RJ"+LoginHelper.getInstance().userData.id
            LogHelper.e("onCreateViewException", e.message?:"Unknown error")
        }
        // All six tiles share onClick, so a tile whose id has no branch there does nothing.
        binding.llViewProfile.setOnClickListener { onClick(it) }
        binding.llSearchFamily.setOnClickListener { onClick(it) }
        binding.llLatestNews.setOnClickListener { onClick(it) }
        binding.llFindJobs.setOnClickListener { onClick(it) }
        binding.llMyJobs.setOnClickListener { onClick(it) }
        binding.llMatchMaking.setOnClickListener { onClick(it) }
    }

    private fun onClick(view : View?){
        when(view?.id){
            R.id.llViewProfile->{
                // Points the shared member fields at the logged-in user's own id, mobile and image
                // before opening the profile. isLoggedUser true is what makes FamilyInfoFragment
                // show its add button.
                ApplicationLoader.getInstance().memberId = LoginHelper.getInstance().userData.id
                ApplicationLoader.getInstance().loginName = LoginHelper.getInstance().userData.mobile
                ApplicationLoader.getInstance().isLoggedUser = true
                ApplicationLoader.getInstance().isShowCall = false
                ApplicationLoader.getInstance().isShowMemberData = true
                ApplicationLoader.getInstance().imagePath = LoginHelper.getInstance().userData.imgPath
                Utility.callActivity(requireContext(), ViewProfileActivity::class.java)
            }
            R.id.llSearchFamily->{
                // Blanks every search field so values from an earlier search do not reach the
                // filter screen.
                ApplicationLoader.getInstance().isShowMemberData = false
                ApplicationLoader.getInstance().age = ""
                ApplicationLoader.getInstance().name = ""
                ApplicationLoader.getInstance().maritalStatus = ""
                ApplicationLoader.getInstance().gender = ""
                ApplicationLoader.getInstance().nativeData = ""
                ApplicationLoader.getInstance().cityData = ""
                ApplicationLoader.getInstance().mobile = ""
                ApplicationLoader.getInstance().isEligibleForMarriage = false
                ApplicationLoader.getInstance().registeredNo = ""
                ApplicationLoader.getInstance().searchType = ""
                ApplicationLoader.getInstance().businessType = ""
                ApplicationLoader.getInstance().surname = ""
                ApplicationLoader.getInstance().address = ""
                Utility.callActivity(requireContext(), SearchFamilyFilterActivity::class.java)
            }
            R.id.llLatestNews->{
                Utility.callActivity(requireContext(), LatestNewsActivity::class.java)
            }
            R.id.llFindJobs->{
                Utility.callActivity(requireContext(), FindJobsActivity::class.java)
            }

            R.id.llMyJobs->{
                Utility.callActivity(requireContext(), MyJobsActivity::class.java)
            }

            R.id.llMatchMaking->{
                // Only the member-data flag is reset here. The other search fields keep whatever
                // values they last had.
                ApplicationLoader.getInstance().isShowMemberData = false
                Utility.callActivity(requireContext(), MatchMakingActivity::class.java)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding the old
        // view hierarchy.
        _binding = null
    }

}
