/*
 * Decides where the app starts. On open it may wipe the stored login. It then asks the server for
 * a required version and compares it with a fixed local number. If this build is new enough, it
 * forwards to the main screen when a user is logged in, or to login otherwise; if not, it offers a
 * store update or exit. With no connectivity it shows a retry dialog that re-runs the same check,
 * and any pause finishes the activity.
 */
package com.pelvara.rjmp.activity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.helper.ConnectivityHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.prefs.SessionManager
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import java.math.BigDecimal
import org.json.JSONObject

class SplashScreenActivity : AppCompatActivity() {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash_screen)
		
		// The default of true means a flag that was never written clears a logged-in user;
		// VerificationActivity writes false after a successful OTP check, which stops this reset
		// on later launches.
		if (SessionManager.getSessionBoolean("APP_TOKEN_UPDATED", true)) {
			if (LoginHelper.getInstance().isLoggedIn()) {
				LoginHelper.getInstance().clearUserData()
			}
		}
		checkVersion()
	}
	
	private fun checkVersion() {
		if (!ConnectivityHelper.isConnectingToInternet()) {
			openNoInternetDialog()
			return
		}
		val data = JsonObject()
		data.addProperty("type", "AnroidUserApp")
		ApiCallingHelper().callPostApi(this, "Login/getVersion", data, object : ApiCallingInterface {
			override fun onSuccess(response: String, message: String) {
				try {
					val jsonObject = JSONObject(response)
					val version = BigDecimal(jsonObject.getString("data"))
					// BigDecimal comparison ignores scale, so a server value of "3.10" counts as
					// equal and proceeds, while "3.2" opens the update dialog; a non-numeric value
					// throws and lands in the catch below.
					val currentVersion = BigDecimal("3.1")
					// Proceed only when this build is at least the version reported by the server
					if (currentVersion >= version) {
						if (LoginHelper.getInstance().isLoggedIn()) {
							Utility.callNewActivity(this@SplashScreenActivity, MainActivity::class.java)
						} else {
							Utility.callNewActivity(this@SplashScreenActivity, LoginActivity::class.java)
						}
					} else {
						openUpdateDialog()
					}
				} catch (e: Exception) {
					ToastHelper.displayDialog(this@SplashScreenActivity, e.message!!, OnItemClickListener { onBackPressed() })
				}
			}
			
			override fun onFailure(errorMessage: String) {
				ToastHelper.displayDialog(this@SplashScreenActivity, resources.getString(R.string.str_fail_to_load_data), OnItemClickListener { onBackPressed() })
			}
		}, false)
	}
	
	private fun openUpdateDialog() {
		val builder = AlertDialog.Builder(this)
		builder.setCancelable(false)
		builder.setMessage("New Update is available on Play store, Would you like to Update app?")
		builder.setPositiveButton("Update") { dialog: DialogInterface, _: Int ->
			dialog.dismiss()
			try {
				// The market URI is tried first; if no activity can handle it, the same package
				// page opens in a browser instead.
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
			} catch (e: ActivityNotFoundException) {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
			}
			finish()
		}.setNegativeButton("Exit") { dialog: DialogInterface, _: Int ->
			dialog.dismiss()
			finish()
		}
		builder.create().show()
	}
	
	private fun openNoInternetDialog() {
		val builder = AlertDialog.Builder(this)
		builder.setCancelable(false)
		builder.setMessage("No Connection Available..")
		builder.setPositiveButton("Retry") { dialog: DialogInterface, _: Int ->
			dialog.dismiss()
			checkVersion()
		}.setNegativeButton("Exit") { dialog: DialogInterface, _: Int ->
			dialog.dismiss()
			finish()
		}
		builder.create().show()
	}
	
	/**
	 * Finishing on pause removes the splash from the back stack once it has launched the next
	 * screen or the store.
	 */
	override fun onPause() {
		super.onPause()
		finish()
	}
}
