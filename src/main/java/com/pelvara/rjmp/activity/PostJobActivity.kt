/*
 * An Android screen that creates, edits or deletes a job posting through the app's API helper.
 * onCreate inflates the view binding and toolbar, then init picks the mode: if the launching
 * intent carries a FindJobsModel under the "JobNews/getJobNewslist" key, the fields are prefilled,
 * the button shows the update label and the toolbar's right (delete) action appears.
 * onClickPostJob runs checkValidation, then posts one JSON body either to the update endpoint with
 * the job id or to the add endpoint. When a call succeeds, a dialog shows the server message and
 * its confirmation closes the screen; a failure only shows the error text.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityPostJobBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.FindJobsModel
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject

class PostJobActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPostJobBinding
    private lateinit var appBarBinding: ToolbarMainBinding

    /**
     * Set only in edit mode by init; the update and delete paths dereference it with !!, relying
     * on those paths being reachable only after init has filled it.
     */
    private var findJobsModel: FindJobsModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostJobBinding.inflate(layoutInflater)
        appBarBinding = binding.appBar
        setContentView(binding.root)

        try
        {
            setSupportActionBar(appBarBinding.toolBar)
            appBarBinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_post_job)
            appBarBinding.tvTitle.isSelected = true

            // Hidden by default so delete cannot be reached when creating a new job; init reveals
            // it only in edit mode.
            appBarBinding.llRight.visibility = View.INVISIBLE
            appBarBinding.ivRight.setImageResource(R.drawable.ic_action_delete)

            appBarBinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            appBarBinding.llLeft.setOnClickListener {
                onBackPressed()
            }
            appBarBinding.llRight.setOnClickListener {
                onClickRight()
            }

            // Runs after the binding is set and the toolbar is configured, because init reads and
            // writes the bound views; any exception during setup is logged rather than rethrown.
            init()
        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }
    }

    private fun init() {
        binding.btnPostJob.setOnClickListener {
            onClickPostJob()
        }
        // Editing an existing job: prefill the fields and show the delete action
        if (intent.hasExtra("JobNews/getJobNewslist")) {
            findJobsModel = intent.getSerializableExtra("JobNews/getJobNewslist") as FindJobsModel
            binding.etTitle.setText(findJobsModel!!.title)
            binding.etEmailAddress.setText(findJobsModel!!.email)
            binding.etMobileNumber.setText(findJobsModel!!.mobile)
            // The stored detail is HTML and is shown as styled text; on save,
            // etDesc.text.toString() sends the plain text back, not the original markup.
            binding.etDesc.setText(Html.fromHtml(findJobsModel!!.detail))

            binding.btnPostJob.setText(R.string.str_update_job)
            appBarBinding.llRight.visibility = View.VISIBLE
        }
    }

    fun onClickPostJob() {
        if (checkValidation()) {
            // The mode is chosen by comparing the button's current label with the update string,
            // ignoring case; init sets that label only in edit mode, so a new job falls through to
            // the add branch.
            if (binding.btnPostJob.text.toString().equals(resources.getString(R.string.str_update_job), ignoreCase = true)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("type", "j")
                jsonObject.addProperty("title", binding.etTitle.text.toString())
                jsonObject.addProperty("detail", binding.etDesc.text.toString())
                jsonObject.addProperty("email", binding.etEmailAddress.text.toString())
                jsonObject.addProperty("mobile", binding.etMobileNumber.text.toString())
                // The member id comes from LoginHelper's user data and is sent as "MemberDetailID"
                // in every create or update body.
                jsonObject.addProperty("MemberDetailID", LoginHelper.getInstance().userData.memberDetailId)

                // The job id is appended to the path, so a job with id 42 is sent to
                // "JobNews/updateJob/42".
                ApiCallingHelper().callPostApi(this, "JobNews/updateJob/" + findJobsModel!!.id, jsonObject,
                        object : ApiCallingInterface {
                            override fun onSuccess(response: String, message: String) {
                                ToastHelper.displayDialog(this@PostJobActivity, message, object : OnItemClickListener {
                                    override fun onItemClick(position: Int) {
                                        onBackPressed()
                                    }
                                })
                            }

                            override fun onFailure(errorMessage: String) {
                                ToastHelper.displayDialog(this@PostJobActivity, errorMessage, null)
                            }
                        })
            } else {
                val jsonObject = JsonObject()
                jsonObject.addProperty("type", "j")
                jsonObject.addProperty("title", binding.etTitle.text.toString())
                jsonObject.addProperty("detail", binding.etDesc.text.toString())
                jsonObject.addProperty("email", binding.etEmailAddress.text.toString())
                jsonObject.addProperty("mobile", binding.etMobileNumber.text.toString())
                jsonObject.addProperty("MemberDetailID", LoginHelper.getInstance().userData.memberDetailId)

                // The add endpoint gets the same fields as update but no id; the server is left to
                // assign one.
                ApiCallingHelper().callPostApi(this, "JobNews/addJob/", jsonObject,
                        object : ApiCallingInterface {
                            override fun onSuccess(response: String, message: String) {
                                // The confirm click ignores position and simply closes the screen,
                                // so the user returns only after acknowledging the result.
                                ToastHelper.displayDialog(this@PostJobActivity, message, object : OnItemClickListener {
                                    override fun onItemClick(position: Int) {
                                        onBackPressed()
                                    }
                                })
                            }

                            override fun onFailure(errorMessage: String) {
                                ToastHelper.displayDialog(this@PostJobActivity, errorMessage, null)
                            }
                        })
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one message. Email and mobile are
     * format-checked only when filled. With email empty and mobile "abc", the invalid-mobile
     * message appears, not the email-or-mobile one.
     */
    private fun checkValidation(): Boolean {
        if (binding.etTitle.text.toString().isEmpty()) {
            ToastHelper.displayDialog(this, R.string.str_please_enter_title)
            return false
        }
        if (binding.etEmailAddress.text.toString().isNotEmpty()) {
            if (ValidationHelper.isInvalidEmail(binding.etEmailAddress.text.toString())) {
                ToastHelper.displayDialog(this, R.string.str_please_enter_valid_email_address)
                return false
            }
        }
        if (binding.etMobileNumber.text.toString().isNotEmpty()) {
            if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumber.text.toString())) {
                ToastHelper.displayDialog(this, R.string.str_please_enter_valid_mobile_number)
                return false
            }
        }
        // At least one contact field is required; both may be filled.
        if (binding.etEmailAddress.text.toString().isEmpty() && binding.etMobileNumber.text.toString().isEmpty()) {
            ToastHelper.displayDialog(this, R.string.str_enter_email_address_or_mobile_number)
            return false
        }
        if (binding.etDesc.text.toString().isEmpty()) {
            ToastHelper.displayDialog(this, R.string.str_please_enter_description)
            return false
        }
        return true
    }

    /**
     * Shows a confirmation so that deletion happens only when the user taps Ok; Cancel just
     * dismisses the dialog.
     */
    fun onClickRight() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(R.string.str_are_you_sure_to_want_to_delete)
        dialogBuilder.setPositiveButton("Ok") { dialog, id ->
            dialog.dismiss()
            callDeleteApi()
        }.setNegativeButton("Cancel") { dialog, id -> dialog.dismiss() }

        dialogBuilder.create().show()
    }

    private fun callDeleteApi() {
        // Deletion is a GET with the job id in the path; success, like save, closes the screen
        // after the dialog is confirmed.
        ApiCallingHelper().callGetApi(this, "JobNews/deleteJob/" + findJobsModel!!.id,
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        ToastHelper.displayDialog(this@PostJobActivity, message, object : OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                onBackPressed()
                            }
                        })
                    }

                    override fun onFailure(errorMessage: String) {
                        ToastHelper.displayDialog(this@PostJobActivity, errorMessage, null)
                    }
                })
    }

    /**
     * The toolbar back button, the result dialogs and the system back action all route here, so
     * every exit goes through Utility.killActivity.
     */
    override fun onBackPressed() {
        Utility.killActivity(this)
    }
}
