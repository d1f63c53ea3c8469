/*
 * Shows one family member's details, fetched by an id kept on the ApplicationLoader singleton, and
 * offers three actions from that screen. onCreate sets up the toolbar and buttons, then starts the
 * member request, whose success callback builds familyInfoModel and fills the read-only views. The
 * view-family action reads that model, so it has an effect only after the response has been
 * parsed. The match action posts the pair ids stored on ApplicationLoader, opens a result dialog,
 * then builds a guna table that it stores back on ApplicationLoader for the screen the dialog's
 * view-more button opens.
 */
package com.pelvara.rjmp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityViewFamilyMemberBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.models.FamilyInfoModel
import com.pelvara.rjmp.models.MatchDetailModel
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject

import org.json.JSONObject

class ViewFamilyMemberActivity : AppCompatActivity() {
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var binding: ActivityViewFamilyMemberBinding
    /**
     * Holds the match dialog most recently built by openMatchMakingDialog. Its close and view-more
     * listeners dismiss whatever dialog this field holds when they are tapped.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Stays null until the member response has been parsed; onClickViewFamily returns early while
     * it is null.
     */
    internal var familyInfoModel: FamilyInfoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewFamilyMemberBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_view_family_member)
            appBarbinding.tvTitle.isSelected = true
            // INVISIBLE hides the right toolbar slot but keeps its layout space, unlike GONE.
            appBarbinding.llRight.visibility = View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

            appBarbinding.llLeft.setOnClickListener {
                onBackPressed()
            }

            // The listener below is attached either way, but an invisible view receives no taps,
            // so in history mode the match request cannot be started from here.
            if (ApplicationLoader.getInstance().isMatchMakingHistory) {
                binding.btnViewYourMatch.visibility = View.INVISIBLE
            } else {
                binding.btnViewYourMatch.visibility = View.VISIBLE
            }

            binding.btnViewYourMatch.setOnClickListener {
                onClickViewYourMatch()
            }

            binding.btnViewFamily.setOnClickListener {
                onClickViewFamily()
            }

            binding.btnCall.setOnClickListener {
                onClickCall()
            }

            // The buttons are wired before this request starts, so they respond even while the
            // member data is still loading.
            callViewFamilyMember()
        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }
    }

    private fun callViewFamilyMember() {
        // The member id is appended to the path, so an id of 42 requests
        // "Member/getFamilyMember/42".
        ApiCallingHelper().callGetApi(this@ViewFamilyMemberActivity, "Member/getFamilyMember/" + ApplicationLoader.getInstance().familyMemberId, object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val data = jsonObject.getJSONObject("data")
                    // Each getString, getInt or getBoolean call throws if its key is missing,
                    // which jumps to the catch below and leaves the form partly filled. The three
                    // empty strings fill constructor slots by position.
                    familyInfoModel = FamilyInfoModel(data.getInt("memberdetailid"), data.getString("name"), data.getString("relation"), data.getString("dob"),
                            data.getString("sasuralgothra"), data.getString("mobile"), data.getString("BusinessDetail"), data.getString("bloodgroup"), data.getString("occupation"),
                            data.getString("birthtime"), data.getString("birthplace"), data.getBoolean("IsMarriageEligible"), data.getString("imgpath"), data.getString("photo"),
                            "", "", "", data.getString("NanihalGotra"))
                    // memberid is set separately from the constructor. If this key is missing, the
                    // model is already assigned but its memberId is never set.
                    familyInfoModel!!.memberId = data.getInt("memberid")
                    binding.etFamilyMember.setText(familyInfoModel!!.name)
                    binding.tvRelation.text = familyInfoModel!!.relation
                    binding.etMobileNumber.setText(familyInfoModel!!.mobile)
                    // An empty mobile hides the call button. onClickCall checks the field's text
                    // separately.
                    if (familyInfoModel!!.mobile.isEmpty()) {
                        binding.btnCall.visibility = View.INVISIBLE
                    }
                    // The input and output patterns are the same, so the date keeps the dd/MM/yyyy
                    // layout. An empty dob leaves the view's own text unchanged.
                    if (!familyInfoModel!!.dob.equals("", ignoreCase = true)) {
                        binding.tvBirthDate.text = DateHelper.getFormattedDate("dd/MM/yyyy", "dd/MM/yyyy", familyInfoModel!!.dob.trim { it <= ' ' })
                    }
                    // "-" and blank values both show the prompt string. For example, "  " trims to
                    // "" and gets the prompt.
                    if (familyInfoModel!!.bloodGroup.equals("-", ignoreCase = true) || familyInfoModel!!.bloodGroup.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                        binding.tvBloodGroup.setText(R.string.str_select_blood_group)
                    } else {
                        binding.tvBloodGroup.text = familyInfoModel!!.bloodGroup
                    }
                    if (familyInfoModel!!.occupation.equals("", ignoreCase = true)) {
                        binding.tvEducation.setText(R.string.str_select_education)
                    } else {
                        binding.tvEducation.text = familyInfoModel!!.occupation
                    }

                    // The checkbox mirrors the flag. GONE removes the eligible section from the
                    // layout entirely instead of just hiding it.
                    binding.cbEligible.isChecked = familyInfoModel!!.isMarriageEligible
                    if (binding.cbEligible.isChecked) {
                        binding.llEligiblePart.visibility = View.VISIBLE
                    } else {
                        binding.llEligiblePart.visibility = View.GONE
                    }

                    // Only one gotra view is set per response: the nanihal gotra for eligible
                    // members, the sasural gotra (or its prompt when empty) for the rest.
                    if (familyInfoModel!!.isMarriageEligible) {
                        binding.tvNanihalGotra.text = familyInfoModel!!.nanihalGotra
                    } else {
                        if (familyInfoModel!!.sasuralGothra.equals("", ignoreCase = true)) {
                            binding.tvGotra.setText(R.string.str_select_sasural_gotra)
                        } else {
                            binding.tvGotra.text = familyInfoModel!!.sasuralGothra
                        }
                    }

                    // The photo is circle-cropped and skips both disk and memory caches, so it is
                    // fetched again on each load. app_logo shows while the photo loads and if
                    // loading fails.
                    Glide.with(this@ViewFamilyMemberActivity).asBitmap().load(familyInfoModel!!.photo).apply(RequestOptions().transform(CircleCrop()).placeholder(R.drawable.app_logo).
                    error(R.drawable.app_logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(binding.ivImage)

                } catch (e: Exception) {
                    // Failures are only logged. Views filled before the failing field keep their
                    // new values.
                    LogHelper.e(e.toString())
                }

            }

            // A failed member fetch is reported in a dialog. A failed match request is reported
            // with displayInfo instead.
            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@ViewFamilyMemberActivity, errorMessage, null)
            }
        })
    }

    /**
     * The pair ids come from ApplicationLoader, not from familyInfoModel, so this request works
     * even before the member response arrives.
     */
    fun onClickViewYourMatch() {
        val json = JsonObject()
        json.addProperty("m_memberdetailId", ApplicationLoader.getInstance().getmMemberDetailId())
        json.addProperty("f_memberdetailId", ApplicationLoader.getInstance().getfMemberDetailId())
        ApiCallingHelper().callPostApi(this@ViewFamilyMemberActivity, "Member/MatchMaking/", json, object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val data = jsonObject.getJSONObject("data")
                    val matchedResult = data.getJSONObject("matchedresult")
                    // The conclusion is stored on the singleton before the dialog opens, so it is
                    // in place even if the table parse below fails.
                    ApplicationLoader.getInstance().conclusion = matchedResult.getString("Conclusion")
                    val mPhoto = matchedResult.getString("m_photo")
                    val fPhoto = matchedResult.getString("f_photo")
                    val matchedPoint = matchedResult.getString("MatchedPoints")
                    // The dialog opens before StandardResult is parsed. If that parse throws, the
                    // dialog still shows and its table is left empty.
                    openMatchMakingDialog(matchedPoint, mPhoto, fPhoto)
                    val matchDetailModels = ArrayList<MatchDetailModel>()
                    // The header row is added first, so index 0 of the list always holds the
                    // column titles.
                    matchDetailModels.add(MatchDetailModel("Guna", "Maximum", "Obtained", "Description"))
                    val standardResult = data.getJSONObject("StandardResult")

                    // Each guna is added only if its key is present, and the order is fixed by
                    // this code, not by the JSON. For example, a response with only varna and
                    // total yields three rows: header, Varna and Total.
                    if (standardResult.has("varna")) {
                        val guna = standardResult.getJSONObject("varna")
                        matchDetailModels.add(MatchDetailModel("Varna", guna.getString("total_points"), guna.getString("received_points"),
                                "Natural"))
                    }

                    if (standardResult.has("vashya")) {
                        val guna = standardResult.getJSONObject("vashya")
                        matchDetailModels.add(MatchDetailModel("Vashya", guna.getString("total_points"), guna.getString("received_points"),
                                "Attraction"))
                    }

                    if (standardResult.has("tara")) {
                        val guna = standardResult.getJSONObject("tara")
                        matchDetailModels.add(MatchDetailModel("Tara", guna.getString("total_points"), guna.getString("received_points"),
                                "Health"))
                    }

                    if (standardResult.has("yoni")) {
                        val guna = standardResult.getJSONObject("yoni")
                        matchDetailModels.add(MatchDetailModel("Yoni", guna.getString("total_points"), guna.getString("received_points"),
                                "Physical"))
                    }

                    if (standardResult.has("maitri")) {
                        val guna = standardResult.getJSONObject("maitri")
                        matchDetailModels.add(MatchDetailModel("Maitri", guna.getString("total_points"), guna.getString("received_points"),
                                "Friendship"))
                    }

                    if (standardResult.has("gan")) {
                        val guna = standardResult.getJSONObject("gan")
                        matchDetailModels.add(MatchDetailModel("Gan", guna.getString("total_points"), guna.getString("received_points"),
                                "Temperament"))
                    }

                    if (standardResult.has("bhakut")) {
                        val guna = standardResult.getJSONObject("bhakut")
                        // The row label is spelled "Bhakoot" although the JSON key is "bhakut".
                        matchDetailModels.add(MatchDetailModel("Bhakoot", guna.getString("total_points"), guna.getString("received_points"),
                                "Society and Couple"))
                    }

                    if (standardResult.has("nadi")) {
                        val guna = standardResult.getJSONObject("nadi")
                        matchDetailModels.add(MatchDetailModel("Nadi", guna.getString("total_points"), guna.getString("received_points"),
                                "Progeny"))
                    }

                    if (standardResult.has("total")) {
                        val guna = standardResult.getJSONObject("total")
                        // The description is built from minimum_required, so a value of "18" shows
                        // as "18 Required".
                        matchDetailModels.add(MatchDetailModel("Total", guna.getString("total_points"), guna.getString("received_points"),
                                guna.getString("minimum_required") + " Required"))
                    }
                    // The list is published only after every present guna has parsed, so a partly
                    // built table is never stored.
                    ApplicationLoader.getInstance().matchDetailModels = matchDetailModels

                } catch (e: Exception) {
                    // No earlier match's table stays behind for the dialog's view-more button.
                    ApplicationLoader.getInstance().matchDetailModels = ArrayList()
                    LogHelper.e(e.toString())
                }

            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayInfo(errorMessage)

            }
        })
    }

    /**
     * A new dialog is built on every call. The two photos load with the same circle crop and
     * no-cache options as the member photo, and points is inserted into a string resource.
     */
    private fun openMatchMakingDialog(points: String, mPhoto: String, fPhoto: String) {
        val builder = AlertDialog.Builder(this@ViewFamilyMemberActivity, R.style.MatchMakingAlertDialogStyle)
        val dialogView = LayoutInflater.from(this@ViewFamilyMemberActivity).inflate(R.layout.dialog_match_making, null)
        val ivOne = dialogView.findViewById<ImageView>(R.id.ivOneImage)
        val ivSecond = dialogView.findViewById<ImageView>(R.id.ivSecondImage)
        Glide.with(this@ViewFamilyMemberActivity).load(mPhoto).apply(RequestOptions().transform(CircleCrop()).placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivOne)
        Glide.with(this@ViewFamilyMemberActivity).load(fPhoto).apply(RequestOptions().transform(CircleCrop()).placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivSecond)
        val tvResults = dialogView.findViewById<TextView>(R.id.tvResults)
        tvResults.text = resources.getString(R.string.str_result_question_out_of_points, points)
        val llClose = dialogView.findViewById<LinearLayout>(R.id.llClose)
        val btnViewMore = dialogView.findViewById<Button>(R.id.btnViewMore)
        builder.setView(dialogView)
        // alertDialog is assigned before the listeners can run, so both listeners dismiss this
        // dialog unless a later call has replaced the field.
        alertDialog = builder.create()
        llClose.setOnClickListener {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }
        }

        // Tapping view more dismisses the dialog first, then opens MatchDetailsActivity.
        btnViewMore.setOnClickListener {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }

            Utility.callActivity(this@ViewFamilyMemberActivity, MatchDetailsActivity::class.java)
        }


        // show() is called only after the view and both listeners are set up.
        alertDialog!!.show()
    }

    fun onClickViewFamily() {
        // This needs the member response to have loaded. If the button is tapped before that,
        // familyInfoModel is still null and the tap does nothing.
        if (familyInfoModel == null) return
        // Several singleton fields are set before launching ViewProfileActivity. They mark the
        // profile as another member's (isLoggedUser false), with calling enabled and an empty
        // image path.
        ApplicationLoader.getInstance().memberId = familyInfoModel!!.memberId
        // loginName is taken from the logged-in user's mobile, not from the member shown on this
        // screen.
        ApplicationLoader.getInstance().loginName = LoginHelper.getInstance().userData.mobile
        ApplicationLoader.getInstance().isLoggedUser = false
        ApplicationLoader.getInstance().isShowCall = true
        ApplicationLoader.getInstance().imagePath = ""
        Utility.callActivity(this@ViewFamilyMemberActivity, ViewProfileActivity::class.java)
    }

    fun onClickCall() {
        // The check uses the field's current text, not familyInfoModel, so it works even if the
        // model failed to build.
        if (binding.etMobileNumber.text.toString().isNotEmpty()) {
            dialNumber()
        }
    }

    private fun dialNumber() {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed. For example, "12345" becomes "tel:12345".
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + binding.etMobileNumber.text)
            startActivity(intent)
    }

    override fun onBackPressed() {
        // After the normal back handling, Utility.killActivity is called on this activity.
        super.onBackPressed()
        Utility.killActivity(this)
    }
}
