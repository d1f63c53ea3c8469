/*
 * Shows the help text. On creation it sets up the toolbar, then posts Type "Help" to
 * "login/getHtmlPage" and renders the response's "data" string as HTML in tvDesc. On failure a
 * dialog shows a fixed load-failure message, and back only finishes this activity.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityHelpBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class HelpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHelpBinding
    private lateinit var appBarbinding: ToolbarMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text =
            "RJMP - " + resources.getString(R.string.str_help)
        appBarbinding.tvTitle.isSelected = true
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        // The back arrow goes through the onBackPressed override below.
        appBarbinding.llLeft.setOnClickListener(View.OnClickListener { onBackPressed() })

        init()
    }

    private fun init(){
        try {

            val request = JsonObject()
            request.addProperty("Type", "Help")
            ApiCallingHelper().callPostApi(
                this@HelpActivity,
                "login/getHtmlPage", request, object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)
                            // A response without "data" leaves tvDesc unchanged.
                            if (jsonObject.has("data")) {
                                val strData = jsonObject.getString("data")
                                // Html.fromHtml turns the server's markup into styled text for the
                                // TextView.
                                binding.tvDesc.text = Html.fromHtml(strData)
                            }
                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    override fun onFailure(errorMessage: String) {
                        // The server's errorMessage is ignored; the dialog always shows the
                        // str_fail_to_load_data string.
                        ToastHelper.displayDialog(
                            this@HelpActivity,
                            resources.getString(R.string.str_fail_to_load_data),
                            null
                        )
                    }
                })
        }catch (e:java.lang.Exception){
            // This catch covers only errors raised while the request is built and sent; parsing
            // errors in onSuccess are caught inside the callback.
            LogHelper.e("initex", e.message!!)
        }
    }

    override fun onBackPressed() {
        // Unlike FindJobsActivity, back never starts MainActivity here; it only closes this
        // screen.
        Utility.killActivity(this)
    }
}
