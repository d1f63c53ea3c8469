/*
 * Checks the one-time code sent to a mobile number and, on success, stores the returned member as
 * the logged-in user and moves to the main screen. The number comes from the launching intent's
 * "MobileNo" extra, and the code field is pre-filled from its "data" extra. A resend link stays
 * disabled while a countdown drains a progress bar. A successful resend request restarts that
 * countdown through the reply dialog, and the latest timer is cancelled when the activity is
 * destroyed.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityVerificationBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.User
import com.pelvara.rjmp.prefs.SessionManager
import com.pelvara.rjmp.utils.Utility
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import org.json.JSONObject

class VerificationActivity : AppCompatActivity() {
	
	private lateinit var binding: ActivityVerificationBinding
	private var resendCountDownTimer: ResendCountDownTimer? = null
	
	companion object {
		/**
		 * Both values are in milliseconds: the countdown lasts 60500 ms and ticks every 50 ms, and
		 * the progress bar uses the same unit for its maximum.
		 */
		private const val TOTAL_TIMER = 60500
		private const val TOTAL_TIMER_INTERVAL = 50
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityVerificationBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		binding.btnVerify.setOnClickListener { onClickVerify() }
		binding.tvResendOTP.setOnClickListener { onClickResendOTP() }
		// The countdown starts on creation, so resending is blocked for the first full period.
		startResendTimer()
		binding.etOTP.setText(intent.getStringExtra("data"))
	}
	
	private fun checkValidation(): Boolean {
		if (binding.etOTP.text.toString().isEmpty()) {
			ToastHelper.displayDialog(this, R.string.str_please_enter_verification_code)
			return false
		}
		return true
	}
	
	fun onClickVerify() {
		if (checkValidation()) {
			val data = JsonObject()
			data.addProperty("MobileNo", intent.getStringExtra("MobileNo"))
			data.addProperty("Code", binding.etOTP.text.toString())
			ApiCallingHelper().callPostApi(this, "Login/verifyOTP", data, object : ApiCallingInterface {
				override fun onSuccess(response: String, message: String) {
					try {
						val jsonObject = JSONObject(response).getJSONObject("data")
						val id = jsonObject.getInt("MemberId")
						val firstName = jsonObject.getString("firstname")
						val middleName = jsonObject.getString("middlename")
						val lastName = jsonObject.getString("lastname")
						val photo = jsonObject.getString("photo")
						val mobileNo = intent.getStringExtra("MobileNo").toString()
						
						val user = User(id, firstName, middleName, lastName, photo, 0, "", mobileNo)
						
						// MemberDetailID and imgpath are optional in the reply; when absent, the
						// user keeps whatever values the constructor gave.
						if (jsonObject.has("MemberDetailID")) {
							user.memberDetailId = jsonObject.getInt("MemberDetailID")
						}
						if (jsonObject.has("imgpath")) {
							user.imgPath = jsonObject.getString("imgpath")
						}
						
						LoginHelper.getInstance().setUserData(user)
						// Writing false stops SplashScreenActivity from clearing this freshly
						// stored user on its next launch.
						SessionManager.setSessionBoolean("APP_TOKEN_UPDATED", false)
						Utility.callNewActivity(this@VerificationActivity, MainActivity::class.java)
					} catch (e: Exception) {
						// A malformed reply is only logged, so the user stays on this screen with
						// no message.
						LogHelper.e("onsuccess",e.message!!)
					}
				}
				
				override fun onFailure(errorMessage: String) {
					ToastHelper.displayDialog(this@VerificationActivity, errorMessage, null)
				}
			})
		}
	}
	
	fun onClickResendOTP() {
		val data = JsonObject()
		data.addProperty("MobileNo", intent.getStringExtra("MobileNo"))
		// The Firebase token task is read at once rather than awaited, so the default passed for
		// the stored DeviceToken is an empty string unless the task has already succeeded.
		data.addProperty("DeviceToken", SessionManager.getSessionString("DeviceToken", FirebaseMessaging.getInstance().token.let { if (it.isSuccessful) it.result else "" }))
		data.addProperty("DeviceType", "1")
		
		ApiCallingHelper().callPostApi(this, "Login/getOTP", data, object : ApiCallingInterface {
			override fun onSuccess(response: String, message: String) {
				// The timer is not restarted here; the restart is handed to the dialog as its
				// listener.
				ToastHelper.displayDialog(this@VerificationActivity, message, OnItemClickListener { startResendTimer() })
			}
			
			override fun onFailure(errorMessage: String) {
				ToastHelper.displayDialog(this@VerificationActivity, errorMessage, null)
			}
		})
	}
	
	override fun onBackPressed() {
		Utility.killActivity(this)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		if (resendCountDownTimer != null) {
			resendCountDownTimer?.cancel()
		}
	}
	
	fun startResendTimer() {
		binding.tvResendOTP.setTextColor(resources.getColor(R.color.colorVeryDarkGray))
		binding.tvResendOTP.isEnabled = false
		binding.progressBar.max = TOTAL_TIMER
		binding.progressBar.progress = TOTAL_TIMER
		binding.progressBar.secondaryProgress = TOTAL_TIMER
		resendCountDownTimer = ResendCountDownTimer(TOTAL_TIMER.toLong(), TOTAL_TIMER_INTERVAL.toLong())
		resendCountDownTimer?.start()
	}
	
	private inner class ResendCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
		override fun onTick(millisUntilFinished: Long) {
			val seconds = (millisUntilFinished / 1000).toInt()
			// Progress counts down in milliseconds against the maximum of 60500; at 45300 ms left,
			// seconds is 45, giving 0 minutes and 45 seconds, and at 60500 it gives 1 minute and 0
			// seconds.
			binding.progressBar.progress = millisUntilFinished.toInt()
			val minutes = seconds / 60
			val secondsRemaining = seconds % 60
			binding.tvProgress.text = getString(R.string.str_question_colon_question, minutes, secondsRemaining)
		}
		
		/**
		 * The bar and label are zeroed and the resend link is re-enabled and recoloured, reversing
		 * what startResendTimer set.
		 */
		override fun onFinish() {
			binding.progressBar.progress = 0
			binding.tvProgress.text = getString(R.string.str_question_colon_question, 0, 0)
			binding.tvResendOTP.isEnabled = true
			binding.tvResendOTP.setTextColor(resources.getColor(R.color.colorPrimary))
		}
	}
}
