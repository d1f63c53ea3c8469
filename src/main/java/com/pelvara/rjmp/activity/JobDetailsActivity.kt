/*
 * Shows the details of one job that the launching intent passes in as a FindJobsModel. onCreate
 * inflates the layout and sets the toolbar title and back button, then calls init. init copies the
 * title, email, description and mobile number into their views. Empty fields have their views
 * hidden, and the description and mobile text are parsed as HTML.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.ActivityJobDetailsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.models.FindJobsModel
import com.pelvara.rjmp.utils.Utility

class JobDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityJobDetailsBinding
    private lateinit var appBarbinding: ToolbarMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJobDetailsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_job_details)
        appBarbinding.tvTitle.isSelected = true
        // INVISIBLE hides the right toolbar area but keeps its layout space, unlike GONE.
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

        appBarbinding.llLeft.setOnClickListener {
            onBackPressed()
        }
        init()
    }

    private fun init() {
        try {
            // The extra key is the same string as the job news API path. Without that extra, no
            // view is filled.
            if (intent.hasExtra("JobNews/getJobNewslist")){
                // If the value is missing or is not a FindJobsModel, this cast throws, and the
                // catch below logs it.
                val findJobsModel = intent.getSerializableExtra("JobNews/getJobNewslist") as FindJobsModel
                // A field with zero length is hidden with GONE instead of showing an empty row.
                // init runs once per onCreate, so a hidden view is never shown again.
                if (findJobsModel.title.length == 0) {
                    binding.tvName.visibility = View.GONE
                } else {
                    binding.tvName.text = findJobsModel.title
                }
                if (findJobsModel.email.length == 0) {
                    binding.tvEmailAddress.visibility = View.GONE
                } else {
                    binding.tvEmailAddress.text = findJobsModel.email
                }
                if (findJobsModel.detail.length == 0) {
                    binding.tvDesc.visibility = View.GONE
                } else {
                    binding.tvDesc.text= Html.fromHtml(findJobsModel.detail)
                }
                if (findJobsModel.mobile.length == 0) {
                    binding.tvMobileNumber.visibility = View.GONE
                } else {
                    binding.tvMobileNumber.text= Html.fromHtml(findJobsModel.mobile)
                }
            }
        }catch (e:Exception){
            LogHelper.e("initex",e.message!!)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this@JobDetailsActivity)
    }

}
