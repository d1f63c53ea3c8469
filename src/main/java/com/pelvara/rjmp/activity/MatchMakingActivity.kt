/*
 * Shows a paged list of members fetched from the server and sends the user on to a matching or
 * history screen for a chosen member. onCreate sets up the toolbar, and init wires the adapter and
 * scroll listener, then loads page 1. Each later page is requested by the scroll listener: it
 * raises currentPage and, after a one-second delay, calls callGetMarriageEligible. That method
 * appends the parsed rows to the list the adapter shares and updates totalRecords, isLastPage and
 * the loading footer. Row taps store the selection in the ApplicationLoader singleton before the
 * next screen opens, and a successful return from the add screen resets the paging state and
 * reloads.
 */
package com.pelvara.rjmp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.MatchMakingAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityMatchMakingBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnMatchMakingItemClickListener
import com.pelvara.rjmp.models.MatchMakingModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.pelvara.rjmp.views.PaginationScrollListener
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Acts as the adapter's click listener as well as the screen, so taps on a row come back to
 * onItemClick and onViewHistoryClick with the row position.
 */
class MatchMakingActivity : AppCompatActivity(), OnMatchMakingItemClickListener {
    companion object {
        /**
         * First page number sent to the server; on this page Totalrecords is read, and callPostApi
         * is used without the trailing false argument.
         */
        private const val PAGE_START = 1
    }

    private lateinit var binding: ActivityMatchMakingBinding
    private lateinit var appBarBinding: ToolbarMainBinding
    private lateinit var matchMakingAdapter: MatchMakingAdapter
    /**
     * Held by both this activity and the adapter; after init it is only cleared and appended in
     * place, so the adapter sees changes once notifyDataSetChanged runs.
     */
    private var matchMakingModels = arrayListOf<MatchMakingModel>()

    /**
     * Set true from loadMoreItems until a response or failure arrives; the scroll listener reads
     * it through isLoading() so no second page is asked for meanwhile.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * Stays 0 until the first page's Totalrecords arrives; it is compared with the number of rows
     * held to decide whether more pages exist.
     */
    var totalRecords = 0
    var currentPage = PAGE_START
    /**
     * Sent as pageSize with every request.
     */
    private val LIMIT = 20
    /**
     * Labels shown in the age dialog; the chosen string is passed unchanged to setAgeVariations.
     */
    private val ageItems = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchMakingBinding.inflate(layoutInflater)
        appBarBinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarBinding.toolBar)

        appBarBinding.tvTitle.text = "RJMP - ${resources.getString(R.string.str_match_making)}"
        appBarBinding.tvTitle.isSelected = true
        appBarBinding.llRight.visibility = View.VISIBLE
        appBarBinding.ivRight.setImageResource(R.drawable.ic_action_plus_white)
        appBarBinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        appBarBinding.llLeft.setOnClickListener {
            onBackPressed()
        }
        appBarBinding.llRight.setOnClickListener {
            // Request code 1000 is what onActivityResult checks before reloading the list.
            Utility.callActivityForResult(
                this@MatchMakingActivity,
                MatchMakingAddActivity::class.java,
                1000
            )
        }
        init()
    }

    private fun init() {
        try {

            // Created before the adapter so the activity and the adapter hold the same list
            // instance.
            matchMakingModels = ArrayList()
            matchMakingAdapter = MatchMakingAdapter(this, matchMakingModels, this)

            val linearLayoutManager = LinearLayoutManager(this)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = matchMakingAdapter

            binding.recyclerView.addOnScrollListener(object :
                PaginationScrollListener(linearLayoutManager) {
                // isLoading is raised first so that scroll events during the one-second delay do
                // not trigger another page. currentPage is raised before the request so the
                // request carries the next page, and onFailure lowers it again.
                override fun loadMoreItems() {
                    this@MatchMakingActivity.isLoading = true
                    this@MatchMakingActivity.isLastPage = false
                    currentPage += 1
                    Handler().postDelayed({
                        callGetMarriageEligible()
                    }, 1000)

                }

                // Returns the record count from the server, not a count of pages.
                override fun getTotalPageCount(): Int {
                    return totalRecords
                }

                override fun isLastPage(): Boolean {
                    return this@MatchMakingActivity.isLastPage
                }

                override fun isLoading(): Boolean {
                    return this@MatchMakingActivity.isLoading
                }

            })

            //init the loading flag
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            // Clearing and notifying before the fetch empties the view, so page 1 is never
            // appended after stale rows.
            matchMakingModels.clear()
            matchMakingAdapter.notifyDataSetChanged()

            callGetMarriageEligible()
        } catch (e: Exception) {
            // A setup failure is only logged; the screen stays without a loaded list.
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * Runs after every successful response, even one without "data", so an empty result shows
     * tvNoData in place of the list.
     */
    private fun setList() {
        if (matchMakingModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        matchMakingAdapter.notifyDataSetChanged()
    }

    /**
     * Example: page 1 returns 20 rows with Totalrecords 45, and 45 > 20, so the footer is added.
     * Page 3 returns 5 more, and 45 is not > 45, so isLastPage becomes true and the footer is
     * removed.
     */
    fun callGetMarriageEligible() {
        val param = JsonObject()
        param.addProperty("memberid", LoginHelper.getInstance().userData.id)
        param.addProperty("pageNumber", currentPage)
        param.addProperty("pageSize", LIMIT)
        val callback: ApiCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    // Reset before parsing, so even a malformed response lets a later scroll
                    // request again.
                    isLoading = false
                    val jsonObject = JSONObject(response)
                    if (jsonObject.has("data")) {
                        val dataObject = jsonObject.getJSONObject("data")
                        val jsonArray = dataObject.getJSONArray("FamilyMemberDetail")
                        // The footer is removed before rows are appended, so new rows never land
                        // after it.
                        matchMakingAdapter.removeLoadingFooter()
                        for (i in 0 until jsonArray.length()) {
                            val member = jsonArray.getJSONObject(i)
                            // getInt and getString throw on a missing key. The catch below then
                            // drops the rest of the page and skips setList, although rows already
                            // added stay in the list.
                            val matchMakingModel = MatchMakingModel(
                                member.getInt("memberdetailid"),
                                member.getString("name"),
                                member.getString("gender"),
                                member.getString("imgpath"),
                                "",
                                member.getString("dob")
                            )
                            // photo is set only when the key exists; otherwise it keeps whatever
                            // the constructor gave it.
                            if (member.has("photo"))
                                matchMakingModel.photo = member.getString("photo")
                            matchMakingModels.add(matchMakingModel)
                        }
                        // Only the first page's total is used; later pages leave totalRecords
                        // unchanged.
                        if (currentPage == PAGE_START)
                            totalRecords = dataObject.getInt("Totalrecords")
                        if (totalRecords > matchMakingModels.size) {
                            if (currentPage <= totalRecords) matchMakingAdapter.addLoadingFooter() else {
                                isLastPage = true
                                matchMakingAdapter.removeLoadingFooter()
                            }
                        } else {
                            isLastPage = true
                            matchMakingAdapter.removeLoadingFooter()
                        }
                    }
                    setList()
                } catch (e: Exception) {
                    // Parse errors are only logged; no message is shown to the user.
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // A failed later page is asked for again on the next scroll.
                isLoading = false
                // Page 1 is never lowered, so a failed first load retries as page 1.
                if (currentPage > PAGE_START) currentPage -= 1
                ToastHelper.displayDialog(
                    this@MatchMakingActivity,
                    errorMessage,
                    null
                )
            }
        }
        // The two calls differ only by the trailing false passed for pages after the first.
        if (currentPage == PAGE_START)
            ApiCallingHelper().callPostApi(
                this,
                "Member/getMarrigleEligibleList",
                param,
                callback
            )
        else
            ApiCallingHelper().callPostApi(
                this,
                "Member/getMarrigleEligibleList",
                param,
                callback,
                false
            )
    }

    /**
     * The dialog's lambda reads matchMakingModels[position] when an age is picked, so it uses the
     * position captured at the time of the tap.
     */
    override fun onItemClick(position: Int) {
        ApplicationLoader.getInstance().setMatchMakingHistory(false)
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        //set title for alert dialog
        builder.setTitle(R.string.str_select_age)
        builder.setItems(
            ageItems
        ) { dialogInterface, i ->
            dialogInterface.dismiss()
            ApplicationLoader.getInstance().setGender(matchMakingModels[position].gender)
            ApplicationLoader.getInstance().setDob(matchMakingModels[position].dob)
            ApplicationLoader.getInstance().setAgeVariations(ageItems[i])
            // Any gender other than "M" in any case, including an empty value, is stored in the
            // female member-id slot.
            if (ApplicationLoader.getInstance().getGender().equals("M", ignoreCase = true)) {
                ApplicationLoader.getInstance()
                    .setmMemberDetailId(matchMakingModels[position].memberDetailId)
            } else {
                ApplicationLoader.getInstance()
                    .setfMemberDetailId(matchMakingModels[position].memberDetailId)
            }

            Utility.callActivity(this, EligibleWithSpouseActivity::class.java)
        }
        val alertDialog = builder.create()
        alertDialog.show()

    }

    /**
     * Uses the same gender split as onItemClick but skips the age dialog and sets the history flag
     * to true.
     */
    override fun onViewHistoryClick(position: Int) {
        val gender = matchMakingModels[position].gender
        ApplicationLoader.getInstance().setGender(gender)
        ApplicationLoader.getInstance().setMatchMakingHistory(true)
        if (ApplicationLoader.getInstance().getGender().equals("M", ignoreCase = true)) {
            ApplicationLoader.getInstance()
                .setmMemberDetailId(matchMakingModels[position].memberDetailId)
        } else {
            ApplicationLoader.getInstance()
                .setfMemberDetailId(matchMakingModels[position].memberDetailId)
        }
        Utility.callActivity(this, ViewHistoryActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from request 1000 reloads the list; the reset matches the one in init.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            //init the loading flag
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            matchMakingModels.clear()
            matchMakingAdapter.notifyDataSetChanged()
            callGetMarriageEligible()
        }
    }

    /**
     * After the default back handling, killActivity is called on this screen when
     * MainActivity.mainActivity is non-null; otherwise MainActivity is started through
     * callNewActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (MainActivity.mainActivity != null)
            Utility.killActivity(this@MatchMakingActivity)
        else
            Utility.callNewActivity(this, MainActivity::class.java)

    }
}
