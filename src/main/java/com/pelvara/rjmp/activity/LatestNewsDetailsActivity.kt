/*
 * Shows the details of one news item: the title and HTML body come from a LatestNewsModel passed
 * in the launching intent under ApplicationConstants.PASS_TO_FRAGMENT. onCreate inflates the view
 * binding and sets up the shared toolbar: it sets the title, hides the right-hand slot and makes
 * the left area act as back. It then calls init to fill the content views. Any exception during
 * setup is logged rather than shown to the user.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.R
import com.pelvara.rjmp.databinding.ActivityLatestNewsDetailsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.models.LatestNewsModel
import com.pelvara.rjmp.utils.Utility

class LatestNewsDetailsActivity : AppCompatActivity() {
    /**
     * Toolbar binding, taken from the included appBar layout of the main binding, so it is valid
     * only after binding is inflated.
     */
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var binding: ActivityLatestNewsDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLatestNewsDetailsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar

        setContentView(binding.root)
        try {
            setSupportActionBar(appBarbinding.toolBar)
            // Marking the title selected lets a single-line marquee title scroll when its text is
            // too long.
            appBarbinding.tvTitle.text = "RJMP - ${resources.getString(R.string.str_latest_news_details)}"
            appBarbinding.tvTitle.isSelected = true
            appBarbinding.llRight.visibility = View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

            appBarbinding.llLeft.setOnClickListener {
                onBackPressed()
            }
            // Runs last so that the binding and toolbar are ready before the content views are
            // filled.
            init()
        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }
    }

    private fun init() {
        try {
            if (intent.hasExtra(ApplicationConstants.PASS_TO_FRAGMENT)) {
                // The cast throws if the extra is not a LatestNewsModel; the catch below logs it
                // and the views keep their layout defaults.
                val model = intent.getSerializableExtra(ApplicationConstants.PASS_TO_FRAGMENT) as LatestNewsModel
                binding.tvName.text = model.title
                // The detail field is HTML, so fromHtml turns its markup into styled text instead
                // of showing raw tags.
                binding.tvDesc.text = Html.fromHtml(model.detail)
            }
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }
}
