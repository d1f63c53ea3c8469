/*
 * Lists the family members of the member whose id is held in ApplicationLoader.memberId, loading
 * them from the server into a list that the adapter reads. The list reloads whenever the page
 * becomes visible to the user. It also reloads on resume, but only after this fragment has opened
 * AddFamilyMemberActivity, which is tracked by isResumeStatus. Opening or editing a row passes the
 * chosen model through ApplicationLoader.familyInfoModel, with IS_EDIT set to "false" for viewing
 * or "IS_EDIT" for editing. Deleting asks for confirmation, posts the request, and reloads once
 * the user closes the success dialog.
 */
package com.pelvara.rjmp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.activity.AddFamilyMemberActivity
import com.pelvara.rjmp.adapters.FamilyInfoAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.FragmentFamilyInfoBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnFamilyInfoItemClickListener
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.FamilyInfoModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class FamilyInfoFragment : Fragment(), OnFamilyInfoItemClickListener {

    private var _binding: FragmentFamilyInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * The adapter holds this same list instance. After the adapter is built, the list must be
     * changed in place with clear and add, never replaced.
     */
    internal var familyInfoModels = ArrayList<FamilyInfoModel>()
    private lateinit var familyInfoAdapter : FamilyInfoAdapter

    /**
     * Set before launching AddFamilyMemberActivity so that the next onResume reloads the list,
     * picking up any adds or edits; onResume then clears it.
     */
    private var isResumeStatus = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFamilyInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = true
        // Only the logged-in user's own family can be added to, based on the flag set by the
        // dashboard's profile tile.
        if(ApplicationLoader.getInstance().isLoggedUser){
            binding.btnAdd.visibility = View.VISIBLE
        }else{
            binding.btnAdd.visibility = View.GONE
        }

        // A fresh list is created before the adapter, so the adapter and this fragment share the
        // same instance.
        familyInfoModels = ArrayList()
        familyInfoAdapter = FamilyInfoAdapter(context!!, familyInfoModels, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Adds 20 units of spacing between rows.
        binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(20))
        binding.recyclerView.adapter = familyInfoAdapter
        binding.btnAdd.setOnClickListener { onClickAdd() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // If this runs before onViewCreated has created the adapter, the lateinit access throws.
        // The outer catch in callGetFamilyMember then logs it and no request is sent.
        if (visible) {
            callGetFamilyMember()
        }
    }

    override fun onResume() {
        super.onResume()
        if(isResumeStatus) {
            callGetFamilyMember()
            isResumeStatus = false
        }
    }

    override fun onItemClick(position: Int) {
        isResumeStatus = true
        // Guards against a position that no longer exists because a reload cleared the list.
        if (position < familyInfoModels.size) {
            ApplicationLoader.getInstance().familyInfoModel = familyInfoModels[position]
            Utility.callActivity(context!!, AddFamilyMemberActivity::class.java, ApplicationConstants.IS_EDIT, "false")
        }
    }

    override fun onEditClick(position: Int) {
        isResumeStatus = true
        if (position < familyInfoModels.size) {
            ApplicationLoader.getInstance().familyInfoModel = familyInfoModels[position]
            Utility.callActivity(context!!, AddFamilyMemberActivity::class.java, ApplicationConstants.IS_EDIT, "IS_EDIT")
        }
    }

    override fun onDeleteClick(position: Int) {
        // The list index is read only when Yes is tapped, so the id belongs to whatever row is at
        // that position by then.
        val alertDialog = AlertDialog.Builder(context!!, R.style.AppCompatAlertDialogStyle)
        alertDialog.setMessage(R.string.str_are_you_sure_to_want_to_delete)
        alertDialog.setPositiveButton(R.string.str_yes) { dialog, _ ->
            dialog.dismiss()
            callDeleteFamilyMember(familyInfoModels[position].id)
        }
        alertDialog.setNegativeButton(R.string.str_no) { dialog, _ -> dialog.dismiss() }
        alertDialog.create().show()
    }

    /**
     * Info taps are deliberately ignored.
     */
    override fun onInfoClick(position: Int) {

    }

    fun onClickAdd() {
        isResumeStatus = true
        Utility.callActivity(context!!, AddFamilyMemberActivity::class.java)
    }


    /**
     * call api get family member
     */
    internal fun callGetFamilyMember(){
        try{
            // Clearing first stops repeated loads from adding the same rows twice and leaves the
            // list empty while the request is in flight.
            familyInfoModels.clear()
            familyInfoAdapter.notifyDataSetChanged()
            ApiCallingHelper().callGetApi(context, "Member/getFamily/"+ApplicationLoader.getInstance().memberId, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try{
                        val jsonObject = JSONObject(response)
                        // A response without "data" leaves the list empty. It is still refreshed
                        // below.
                        if(jsonObject.has("data")) {
                            val members = jsonObject.getJSONArray("data")
                            for(i in 0 until members.length()){
                                val member = members.getJSONObject(i)
                                // getInt, getString and getBoolean throw on a missing key or a
                                // wrong type. That ends the loop at that row, and the catch logs
                                // it and shows the rows read so far.
                                familyInfoModels.add(
                                    FamilyInfoModel(
                                    member.getInt("memberdetailid"),
                                    member.getString("name"),
                                    member.getString("relation"),
                                    member.getString("dob"),
                                    member.getString("sasuralgothra"),
                                    member.getString("mobile"),
                                    member.getString("BusinessDetail"),
                                    member.getString("bloodgroup"),
                                    member.getString("occupation"),
                                    member.getString("birthtime"),
                                    member.getString("birthplace"),
                                    member.getBoolean("IsMarriageEligible"),
                                    member.getString("imgpath"),
                                    member.getString("photo"),
                                    member.getString("BirthPlaceLatitude"),
                                    member.getString("BirthPlaceLongitude"),
                                    member.getString("BirthPlaceTimeZone"),
                                    member.getString("NanihalGotra")
                                ))
                            }
                        }
                        familyInfoAdapter.notifyDataSetChanged()
                    }catch(e : Exception){
                        LogHelper.e(e.toString())
                        // Refreshes on failure too, so the rows added before the error are shown.
                        familyInfoAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(errorMessage: String) {
                    // Returns without a dialog if the fragment has already lost its context.
                    ToastHelper.displayDialog(context ?: return, errorMessage, null)
                }
            })
        }catch(e : Exception){
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * call api delete family member
     */
    private fun callDeleteFamilyMember(id : Int){
        try{
            val jsonObject = JsonObject()
            // The body carries only the login name, while the member id goes in the URL path.
            jsonObject.addProperty("LoginName", ApplicationLoader.getInstance().loginName)
            ApiCallingHelper().callPostApi(context, "Member/deleteFamilyMembernew/$id", jsonObject, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try{
                        // Only a status of 1 shows the success dialog; any other status does
                        // nothing visible. The list reloads when that dialog's button is pressed.
                        if(JSONObject(response).getInt("status")==1){
                            ToastHelper.displayDialog(context ?: return, message, object : OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    callGetFamilyMember()
                                }
                            })
                        }
                    }catch(e : Exception){
                        LogHelper.e(e.message!!)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    // As with loading, a detached fragment skips the error dialog.
                    ToastHelper.displayDialog(context ?: return, errorMessage, null)
                }
            }, false)
        }catch(e : Exception){
            LogHelper.e("initex", e.message!!)
        }
    }

}
