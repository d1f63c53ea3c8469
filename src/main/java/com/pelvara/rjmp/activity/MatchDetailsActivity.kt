/*
 * Shows a match's detail rows and conclusion, both read from the ApplicationLoader singleton when
 * the screen is created. onCreate builds the view binding, sets up the toolbar, then calls init to
 * fill the list and the conclusion text. Back navigation, whether from the toolbar or the system,
 * goes through onBackPressed.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.MatchDetailAdapter
import com.pelvara.rjmp.databinding.ActivityMatchDetailsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.utils.Utility

class MatchDetailsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMatchDetailsBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var matchDetailAdapter: MatchDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchDetailsBinding.inflate(layoutInflater)
        // The toolbar is an included layout reached through the main binding, so it is ready as
        // soon as the inflate call returns.
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text =
            "RJMP - " + resources.getString(R.string.str_match_details)
        appBarbinding.tvTitle.isSelected = true
        // INVISIBLE hides the right-hand toolbar area but keeps its space, so the title stays
        // where it is.
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        // The left toolbar area acts as the back button and uses the same path as the system back
        // key.
        appBarbinding.llLeft.setOnClickListener {
            onBackPressed()
        }
        init()
    }

    private fun init() {
        try {
            // Any exception here is logged and swallowed, so the screen still opens, possibly
            // without its list or conclusion.
            matchDetailAdapter = MatchDetailAdapter(this, ApplicationLoader.getInstance().matchDetailModels)
            binding.tvConclusion.text = ApplicationLoader.getInstance().conclusion
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.adapter = matchDetailAdapter
        } catch (e: Exception) {
            LogHelper.e(e.toString())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Utility.killActivity runs after the default back handling.
        Utility.killActivity(this)
    }
}
