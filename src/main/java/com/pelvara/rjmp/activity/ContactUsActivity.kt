/*
 * Shows the Contact page the same way as the About screen, but posts {"Type":"Contact"} to
 * login/getHtmlPage. The HTML in the response's "data" field fills tvDesc, and a failure opens an
 * error dialog. Unlike that screen, toolbar setup here is not wrapped in try, so an exception
 * there propagates out of onCreate. Back navigation runs the default handling and then
 * Utility.killActivity.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityContactUsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class ContactUsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityContactUsBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_contact_us)
        // Selection lets the title scroll when the layout sets marquee ellipsizing.
        appBarbinding.tvTitle.isSelected = true
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        appBarbinding.llLeft.setOnClickListener {
            this@ContactUsActivity.onBackPressed()
        }
        init()
    }

    private fun init() {
        try {
            val request = JsonObject()
            // The "Type" value picks which HTML page the shared endpoint returns.
            request.addProperty("Type", "Contact")
            ApiCallingHelper().callPostApi(this, "login/getHtmlPage", request, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {
                        // A body that is not valid JSON throws here and is only logged.
                        val jsonObject = JSONObject(response)
                        if (jsonObject.has("data")) {
                            val data = jsonObject.getString("data")
                            binding.tvDesc.text = Html.fromHtml(data)
                        }
                    } catch (ex: Exception) {
                        LogHelper.e(ex.message!!)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(this@ContactUsActivity, errorMessage, null)
                }
            })

        } catch (ex: Exception) {
            LogHelper.e("initex", ex.message!!)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }
}
