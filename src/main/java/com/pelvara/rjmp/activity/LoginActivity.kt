/*
 * Handles the phone-number entry screen with two flows. Login validates the typed number and posts
 * it, with a device token, to the OTP endpoint; on success it opens VerificationActivity with the
 * number. Register asks for a number in a dialog, looks the member up by that number and branches
 * on the returned Status. An "Accepted" status only shows a notice. "Not Register" clears the
 * registration fields on the ApplicationLoader singleton. Any other status copies the server
 * record into those fields. Both of the last two then open RegisterActivity, so the singleton must
 * be fully written before that launch.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityLoginBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.helper.ValidationHelper
import com.pelvara.rjmp.prefs.SessionManager
import com.pelvara.rjmp.utils.Utility
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    /**
     * Input field of the register dialog; it is replaced each time showDialog runs and read by the
     * dialog's positive-button handler.
     */
    private var editText: EditText? = null
    private lateinit var binding: ActivityLoginBinding

    /**
     * Keeps the number from checkRegister until its asynchronous lookup returns, so showRegister
     * can store it on the singleton.
     */
    private var mobileNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { onClickLogin() }
        binding.btnRegister.setOnClickListener { onClickRegister() }
    }

    /**
     * Checks run in order and stop at the first failure, which is shown in a dialog. An empty
     * field therefore never reaches the ValidationHelper format check.
     */
    private fun checkValidation(): Boolean {

        if (binding.etMobileNumber.text.toString().isEmpty()) {
            ToastHelper.displayDialog(this, R.string.str_please_enter_mobile_number)
            return false
        } else if (ValidationHelper.isInvalidMobileNumber(binding.etMobileNumber.text.toString())) {
            ToastHelper.displayDialog(this, R.string.str_please_enter_valid_mobile_number)
            return false
        }

        return true
    }

    fun onClickLogin() {
        if (checkValidation()) {
            val params = JsonObject()
            params.addProperty("MobileNo", binding.etMobileNumber.text.toString())
            // The Firebase token task is read at once and not awaited. If it has not yet completed
            // successfully, "" is used as the fallback for the stored "DeviceToken" session value.
            params.addProperty("DeviceToken", SessionManager.getSessionString("DeviceToken", FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else "" }))
            params.addProperty("DeviceType", "1")
            ApiCallingHelper().callPostApi(this@LoginActivity,
                    "Login/getOTP", params, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {
                        // The response body is not used; only the typed number is forwarded, as
                        // the MobileNo extra, with an empty "data" extra.
                        Utility.callActivity(this@LoginActivity, VerificationActivity::class.java, "MobileNo", binding.etMobileNumber.text.toString(), "data", "")
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(this@LoginActivity, errorMessage, null)
                }
            })
        }
    }

    fun onClickRegister() {
        LogHelper.e("Touch")
        showDialog()
    }

    /**
     * Builds the register dialog from a custom edit-text layout and a custom title view. The
     * entered number is only checked once the positive button is pressed.
     */
    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_edittext, null)
        builder.setView(view)
        builder.setCustomTitle(layoutInflater.inflate(R.layout.dialog_title, null))

        editText = view.findViewById(R.id.etText)
        // A phone input type brings up the numeric phone keypad for entry.
        editText!!.inputType = InputType.TYPE_CLASS_PHONE
        editText!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_phone_orange, 0, 0, 0)
        editText!!.setHint(R.string.str_enter_mobile_number)

        // The dialog is dismissed before validation, so an invalid entry shows a toast and the
        // user must tap Register again to retry.
        builder.setPositiveButton(R.string.str_check) { dialog, _ ->
            dialog.dismiss()
            if (editText != null) {
                // Only an entry of exactly 10 characters goes on to the lookup. For example, 9
                // digits or 11 digits both show the invalid-number toast.
                if (editText!!.text.toString().length != 10) {
                    ToastHelper.displayInfo(R.string.str_please_enter_valid_mobile_number)
                } else if (editText!!.text.toString().isEmpty()) {
                    ToastHelper.displayInfo(R.string.str_please_enter_mobile_number)
                } else {
                    checkRegister(editText!!.text.toString())
                }
            }
        }
        builder.setTitle(resources.getString(R.string.str_enter_mobile_number))
        builder.setNegativeButton(R.string.str_cancel) { dialog, _ -> dialog.dismiss() }

        builder.create().show()
    }

    private fun checkRegister(mobile: String) {
        // Saved before the call because the callbacks run later and showRegister has no other
        // access to the number.
        mobileNumber = mobile
        ApiCallingHelper().callGetApi(this, "Member/getMemberdetailsByMobileNo/$mobile", object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    // Expects a "data" object with a Status field, compared without regard to
                    // case; for example, "accepted" also counts as registered. If either field is
                    // missing, a JSONException is thrown and only logged, and no screen or dialog
                    // follows.
                    val jsonObject = JSONObject(response).getJSONObject("data")
                    if (jsonObject.getString("Status").equals("Accepted", true)) {
                        callAlreadyRegister()
                    } else if (jsonObject.getString("Status").equals("Not Register", true)) {
                        showRegister()
                    } else {
                        // Every other status goes to callUpdate and opens the registration form
                        // pre-filled with the server record.
                        callUpdate(jsonObject)
                    }
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@LoginActivity, errorMessage, null)
            }
        })
    }

    /**
     * Informational only: the OK button just closes the dialog and the user stays on this screen.
     */
    private fun callAlreadyRegister() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("You are already register with RJMP.")
            .setPositiveButton(R.string.str_ok) { _, _ ->

            }
        builder.create().show()
    }

    /**
     * Resets every registration field on the shared singleton so that values from an earlier
     * lookup do not show up in a new registration. Member id 0 and blank strings mark the form as
     * new; the only value kept is the looked-up mobile number.
     */
    private fun showRegister() {
        ApplicationLoader.getInstance().mobiler = mobileNumber
        ApplicationLoader.getInstance().registerMemberId = 0
        ApplicationLoader.getInstance().refNameAHM = ""
        ApplicationLoader.getInstance().refNumberAHM = ""
        ApplicationLoader.getInstance().refNameCity = ""
        ApplicationLoader.getInstance().refNumberCity = ""
        ApplicationLoader.getInstance().status = ""
        ApplicationLoader.getInstance().comment = ""

        // Business
        ApplicationLoader.getInstance().firmName = ""
        ApplicationLoader.getInstance().occupation = ""
        ApplicationLoader.getInstance().occupationDetail = ""
        ApplicationLoader.getInstance().occupationAddressOne = ""
        ApplicationLoader.getInstance().occupationAddressTwo = ""
        ApplicationLoader.getInstance().businessLocation = ""
        ApplicationLoader.getInstance().businessArea = ""
        ApplicationLoader.getInstance().businessCity = ""
        ApplicationLoader.getInstance().businessPinCode = ""
        ApplicationLoader.getInstance().businessFax = ""
        ApplicationLoader.getInstance().businessPhoneOne = ""
        ApplicationLoader.getInstance().businessPhoneTwo = ""
        ApplicationLoader.getInstance().businessMobileOne = ""
        ApplicationLoader.getInstance().businessMobileTwo = ""
        ApplicationLoader.getInstance().businessEmailAddress = ""
        ApplicationLoader.getInstance().businessWebUrl = ""

        ApplicationLoader.getInstance().registerPhoto = ""

        // Personal
        ApplicationLoader.getInstance().firstName = ""
        ApplicationLoader.getInstance().middleName = ""
        ApplicationLoader.getInstance().lastName = ""
        ApplicationLoader.getInstance().natives=""
        ApplicationLoader.getInstance().gothra = ""
        ApplicationLoader.getInstance().addressr = ""
        ApplicationLoader.getInstance().addressr2 = ""
        ApplicationLoader.getInstance().location = ""
        ApplicationLoader.getInstance().registerArea = ""
        ApplicationLoader.getInstance().city =""
        ApplicationLoader.getInstance().pincoder = ""
        ApplicationLoader.getInstance().residingSince = ""
        ApplicationLoader.getInstance().emailr = ""
        ApplicationLoader.getInstance().phoner = ""
        ApplicationLoader.getInstance().phoner2 = ""
        ApplicationLoader.getInstance().mobiler2 = ""
        ApplicationLoader.getInstance().urlr = ""
        ApplicationLoader.getInstance().registerDob = ""
        Utility.callActivity(this, RegisterActivity::class.java)
    }

    /**
     * Copies the server member record into the singleton before opening RegisterActivity.
     * getString and getInt throw when a key is missing, so one absent field stops the copy
     * part-way. The exception reaches the catch in checkRegister's onSuccess, and RegisterActivity
     * is not opened.
     */
    private fun callUpdate(jsonObject: JSONObject) {
        ApplicationLoader.getInstance().registerMemberId = jsonObject.getInt("memberid")
        ApplicationLoader.getInstance().refNameAHM = jsonObject.getString("RefNameInAHM")
        ApplicationLoader.getInstance().refNumberAHM = jsonObject.getString("RefNumberInAHM")
        ApplicationLoader.getInstance().refNameCity = jsonObject.getString("RefNameInCity")
        ApplicationLoader.getInstance().refNumberCity = jsonObject.getString("RefNumberInCity")
        ApplicationLoader.getInstance().status = jsonObject.getString("Status")
        // Comment is the only field read as optional; when it is absent, it is cleared so that a
        // previous member's comment does not remain.
        if (jsonObject.has("Comment"))
            ApplicationLoader.getInstance().comment = jsonObject.getString("Comment")
        else
            ApplicationLoader.getInstance().comment = ""
        // Business
        ApplicationLoader.getInstance().firmName = jsonObject.getString("firmname")
        ApplicationLoader.getInstance().occupation = jsonObject.getString("occupation")
        ApplicationLoader.getInstance().occupationDetail = jsonObject.getString("detailso")
        ApplicationLoader.getInstance().occupationAddressOne = jsonObject.getString("addresso")
        ApplicationLoader.getInstance().occupationAddressTwo = jsonObject.getString("addresso2")
        ApplicationLoader.getInstance().businessLocation = jsonObject.getString("locationo")
        ApplicationLoader.getInstance().businessArea = jsonObject.getString("areao")
        ApplicationLoader.getInstance().businessCity = jsonObject.getString("cityo")
        ApplicationLoader.getInstance().businessPinCode = jsonObject.getString("pincodeo")
        ApplicationLoader.getInstance().businessFax = jsonObject.getString("faxo")
        ApplicationLoader.getInstance().businessPhoneOne = jsonObject.getString("phoneo")
        ApplicationLoader.getInstance().businessPhoneTwo = jsonObject.getString("phoneo2")
        ApplicationLoader.getInstance().businessMobileOne = jsonObject.getString("mobileo")
        ApplicationLoader.getInstance().businessMobileTwo = jsonObject.getString("mobileo2")
        ApplicationLoader.getInstance().businessEmailAddress = jsonObject.getString("emailo")
        ApplicationLoader.getInstance().businessWebUrl = jsonObject.getString("urlo")

        ApplicationLoader.getInstance().registerPhoto = jsonObject.getString("photo")

        // Personal

        ApplicationLoader.getInstance().firstName = jsonObject.getString("firstname")
        ApplicationLoader.getInstance().middleName = jsonObject.getString("middlename")
        ApplicationLoader.getInstance().lastName = jsonObject.getString("lastname")
        ApplicationLoader.getInstance().natives = jsonObject.getString("native")
        ApplicationLoader.getInstance().gothra = jsonObject.getString("gothra")
        ApplicationLoader.getInstance().addressr = jsonObject.getString("addressr")
        ApplicationLoader.getInstance().addressr2 = jsonObject.getString("addressr2")
        ApplicationLoader.getInstance().location = jsonObject.getString("location")
        ApplicationLoader.getInstance().registerArea = jsonObject.getString("area")
        ApplicationLoader.getInstance().city = jsonObject.getString("city")
        ApplicationLoader.getInstance().pincoder = jsonObject.getString("pincoder")
        ApplicationLoader.getInstance().residingSince = jsonObject.getString("residingsince")
        ApplicationLoader.getInstance().emailr = jsonObject.getString("emailr")
        ApplicationLoader.getInstance().phoner = jsonObject.getString("phoner")
        ApplicationLoader.getInstance().phoner2 = jsonObject.getString("phoner2")
        // mobiler is taken from the server record here, not from the number typed in the dialog as
        // in showRegister.
        ApplicationLoader.getInstance().mobiler = jsonObject.getString("mobiler")
        ApplicationLoader.getInstance().mobiler2 = jsonObject.getString("mobiler2")
        ApplicationLoader.getInstance().urlr = jsonObject.getString("urlr")
        ApplicationLoader.getInstance().registerDob = jsonObject.getString("dob")

        // Runs only after every field above has been assigned without throwing.
        Utility.callActivity(this, RegisterActivity::class.java)
    }
}
