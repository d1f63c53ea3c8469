/*
 * Shows a paged list of members of the opposite gender who are eligible for marriage, fetched from
 * a server endpoint one page at a time. onCreate sets up the toolbar and calls init, which wires
 * the adapter and a pagination scroll listener, resets the paging state and requests page 1.
 * callGetMarriageEligible builds the request from login and application-wide values, and its
 * success callback appends the parsed rows, updates the loading footer and last-page flag, and
 * switches between the list and the empty view. Scrolling raises currentPage and requests the next
 * page after a delay. Tapping a row stores that member's detail id and opens the family member
 * screen.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.EligibleWithSpouseAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityEligibleWithSpouseBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.EligibleWithSpouseModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.pelvara.rjmp.views.PaginationScrollListener
import com.google.gson.JsonObject
import org.json.JSONObject

class EligibleWithSpouseActivity : AppCompatActivity(), OnItemClickListener {
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var binding: ActivityEligibleWithSpouseBinding
    lateinit var eligibleWithSpouseAdapter: EligibleWithSpouseAdapter
    /**
     * init assigns a fresh list before handing it to the adapter, and after that the code only
     * adds to or clears this same instance, never reassigning it.
     */
    private var eligibleWithSpouseModels = ArrayList<EligibleWithSpouseModel>()
    /**
     * One-based page number sent as pageNumber; it rises by one before each later request and
     * drops back by one when that request fails.
     */
    var currentPage = PAGE_START
    /**
     * Sent as pageSize, so each request asks for up to 20 rows.
     */
    private val LIMIT = 20
    var isLoading = false
    var isLastPage = false
    /**
     * Filled only from page 1's Totalrecords and compared with the list size to decide whether
     * more rows remain.
     */
    var totalRecords = 0

    companion object {
        private const val PAGE_START = 1
    }

    /**
     * The binding is inflated before setContentView, and the toolbar setup and init run inside a
     * try, so any exception there is only logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEligibleWithSpouseBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text = "RJMP - ${resources.getString(R.string.str_eligible_for_marriage)}"
            appBarbinding.tvTitle.isSelected=true
            appBarbinding.llRight.visibility= View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            appBarbinding.llLeft.setOnClickListener { onBackPressed() }
            init()
        } catch (ex: Exception) {
            LogHelper.e("oncreateex", ex.message!!)
        }
    }

    private fun init() {
        try {
            eligibleWithSpouseModels=ArrayList()
            eligibleWithSpouseAdapter = EligibleWithSpouseAdapter(this, eligibleWithSpouseModels,this)
            val linearLayoutManager = LinearLayoutManager(this)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = eligibleWithSpouseAdapter

            binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
                    override fun loadMoreItems() {
                        // isLoading is set here, before the delayed request, and cleared only in
                        // the API callbacks, so it stays true for the one-second delay plus the
                        // call.
                        isLoading = true
                        isLastPage = false
                        currentPage += 1
                        Handler().postDelayed({
                            callGetMarriageEligible()
                        }, 1000)
                    }

                    // Returns totalRecords, the record count taken from page 1, not a number of
                    // pages.
                    override fun getTotalPageCount(): Int {
                        return totalRecords
                    }

                    override fun isLastPage(): Boolean {
                        return isLastPage
                    }

                    override fun isLoading(): Boolean {
                        return isLoading
                    }
                })

            // Paging state is reset before the first request, so page 1 sets totalRecords and
            // starts from an empty list.
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            eligibleWithSpouseModels.clear()
            eligibleWithSpouseAdapter.notifyDataSetChanged()
            callGetMarriageEligible()
        } catch (e: Exception) {
            LogHelper.e("initex",e.message!!)
        }
    }

    /**
     * An empty list hides the RecyclerView and shows tvNoData, including after a response with no
     * "data" key.
     */
    private fun setList() {
        if (eligibleWithSpouseModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }

    }

    /**
     * The gender sent is the opposite of the stored one: "M" in any letter case gives "F", and any
     * other value, including an empty one, gives "M".
     */
    fun callGetMarriageEligible() {
        val params = JsonObject()
        params.addProperty("memberid", LoginHelper.getInstance().userData.id)
        if (ApplicationLoader.getInstance().gender.equals("M", true))
            params.addProperty("gender", "F")
        else
            params.addProperty("gender", "M")
        params.addProperty("agediff", ApplicationLoader.getInstance().ageVariations)
        params.addProperty("dob", ApplicationLoader.getInstance().dob)
        params.addProperty("pageNumber", currentPage)
        params.addProperty("pageSize", LIMIT)
        val apiCallBack = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    // isLoading is cleared on success here and on failure in onFailure.
                    isLoading = false
                    val jsonObject = JSONObject(response)
                    // Without a "data" key the list is left unchanged, but the adapter is still
                    // notified and setList still runs.
                    if (jsonObject.has("data")) {
                        val dataObject = jsonObject.getJSONObject("data")
                        val familyMemberDetail = dataObject.getJSONArray("FamilyMemberDetail")
                        // The footer is removed before new rows are appended and is added back
                        // below only when more records remain.
                        eligibleWithSpouseAdapter.removeLoadingFooter()
                        for (i in 0 until familyMemberDetail.length()) {
                            val member = familyMemberDetail.getJSONObject(i)
                            val memberId = member.getInt("memberid")
                            val memberDetailId = member.getInt("memberdetailid")
                            val name = member.getString("name")
                            val imgPath = member.getString("imgpath")
                            val eligibleWithSpouseModel = EligibleWithSpouseModel(memberId, memberDetailId, name, imgPath, "")
                            if (member.has("photo")) {
                                eligibleWithSpouseModel.photo = member.getString("photo")
                            }
                            eligibleWithSpouseModels.add(eligibleWithSpouseModel)
                        }
                        // Only page 1 reads Totalrecords, so later pages keep the first count even
                        // if the server's total changes.
                        if (currentPage == PAGE_START)
                            totalRecords = dataObject.getInt("Totalrecords")
                        // For example, with Totalrecords 45, page 1 leaves 20 rows and 45 > 20
                        // with page 1 <= 45, so the footer is added. After page 3 the list holds
                        // 45 rows, the test fails, and isLastPage becomes true.
                        if (totalRecords > eligibleWithSpouseModels.size) {
                            if (currentPage <= totalRecords) {
                                eligibleWithSpouseAdapter.addLoadingFooter()
                            } else {
                                isLastPage = true
                                eligibleWithSpouseAdapter.removeLoadingFooter()
                            }
                        } else {
                            isLastPage = true
                            eligibleWithSpouseAdapter.removeLoadingFooter()
                        }
                    }
                    eligibleWithSpouseAdapter.notifyDataSetChanged()
                    setList()
                } catch (ex: Exception) {
                    LogHelper.e(ex.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // A failed later page is asked for again on the next scroll.
                isLoading = false
                // For example, a failure on page 3 sets currentPage back to 2, so the next
                // loadMoreItems raises it to 3 again. Page 1 never goes below PAGE_START.
                if (currentPage > PAGE_START) currentPage -= 1
                ToastHelper.displayDialog(this@EligibleWithSpouseActivity, errorMessage, null)
            }
        }
        // The two calls differ only in that later pages pass an extra false argument to
        // callPostApi.
        if (currentPage == PAGE_START)
            ApiCallingHelper().callPostApi(
                this@EligibleWithSpouseActivity,
                "Member/getMarrigleEligibleList",
                params,
                apiCallBack
            )
        else
            ApiCallingHelper().callPostApi(
                this@EligibleWithSpouseActivity,
                "Member/getMarrigleEligibleList",
                params,
                apiCallBack, false
            )
    }

    /**
     * familyMemberId always takes the tapped row's memberDetailId. The same id goes to
     * setmMemberDetailId for a user whose stored gender is not "M", and to setfMemberDetailId for
     * an "M" user.
     */
    override fun onItemClick(position: Int) {
        ApplicationLoader.getInstance().familyMemberId=eligibleWithSpouseModels[position].memberDetailId
        if (!ApplicationLoader.getInstance().gender.equals("M", true))
            ApplicationLoader.getInstance().setmMemberDetailId(eligibleWithSpouseModels[position].memberDetailId)
        else
            ApplicationLoader.getInstance().setfMemberDetailId(eligibleWithSpouseModels[position].memberDetailId)
        Utility.callActivity(this,ViewFamilyMemberActivity::class.java)
    }

    /**
     * The toolbar's left button also routes here, so both ways back end in Utility.killActivity.
     */
    override fun onBackPressed() {
        Utility.killActivity(this)
    }

}
