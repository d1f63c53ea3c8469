/*
 * Shows a paged list of family members that match search filters held in ApplicationLoader. init
 * copies those filters into fields, sets up the RecyclerView with a pagination scroll listener,
 * and calls refresh for page 1. refresh posts the non-empty filters plus the page number and size
 * to Member/SearchMembernew. Its callback appends the rows, records the total on page 1, and
 * decides whether another page remains. The toolbar filter button opens the filter screen; an OK
 * result clears everything and searches again from page 1. Tapping a row stores the chosen member
 * in ApplicationLoader and opens the profile screen.
 */
package com.pelvara.rjmp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.SearchFamilyAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivitySearchFamilyBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.SearchFamilyModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.pelvara.rjmp.views.PaginationScrollListener
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * The activity is its own OnItemClickListener and passes itself to the adapter, so row taps arrive
 * in onItemClick.
 */
class SearchFamilyActivity : AppCompatActivity(), OnItemClickListener {
    private lateinit var binding: ActivitySearchFamilyBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var searchFamilyAdapter: SearchFamilyAdapter
    /**
     * init hands this list to the adapter, and later code only clears and appends to it in place,
     * so the adapter and the activity keep working on one list.
     */
    private var searchFamilyModels = arrayListOf<SearchFamilyModel>()

    /**
     * An empty string in any of these filter fields means refresh leaves that key out of the
     * request body.
     */
    private var registeredNo: String = ""
    private var age: String = ""
    private var name: String = ""
    private var maritalStatus: String = ""
    private var searchType: String = ""
    private var gender: String = ""
    private var nativeData: String = ""
    private var cityData: String = ""
    /**
     * This flag is sent only when true, so false and unset look the same to the request.
     */
    private var eligibleForMarriage = false
    private var mobile: String = ""
    private var businessType: String = ""
    private var surname: String = ""
    private var address: String = ""

    /**
     * The scroll listener reads these flags. isLoading stays true from the moment a page is
     * requested until onSuccess or onFailure clears it.
     */
    var isLoading = false
    /**
     * This is set once the rows fetched reach totalRecords, which stops the scroll listener from
     * asking for more.
     */
    var isLastPage = false
    /**
     * This holds the record count read from the first page only; getTotalPageCount returns it as
     * is, not as a number of pages.
     */
    var totalRecords = 0
    /**
     * LIMIT is sent as pageSize, so each request asks for at most 20 rows.
     */
    private val LIMIT = 20

    /**
     * The page number starts at 1. loadMoreItems raises it before the request, and onFailure
     * lowers it again.
     */
    var currentPage = PAGE_START

    /**
     * The back and filter buttons are wired before init runs, and init needs binding to be
     * inflated first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFamilyBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text =
            "RJMP - " + resources.getString(R.string.str_search_family)
        appBarbinding.tvTitle.isSelected = true

        appBarbinding.llRight.visibility = View.VISIBLE

        appBarbinding.ivRight.setImageResource(R.drawable.ic_action_filter)
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        appBarbinding.llLeft.setOnClickListener { onBackPressed() }
        appBarbinding.llRight.setOnClickListener { onClickRight() }
        init()
    }

    private fun init() {
        try {
            // The fields are first reset to their defaults, then filled again from
            // ApplicationLoader below once the list and listener are in place.
            registeredNo = ""
            age = ""
            name = ""
            maritalStatus = ""
            searchType = ""
            gender = ""
            nativeData = ""
            cityData = ""
            eligibleForMarriage = false
            mobile = ""
            businessType = ""
            surname = ""
            address = ""
            // A fresh list is created before the adapter so that the adapter is built on this
            // instance.
            searchFamilyModels = arrayListOf()
            searchFamilyAdapter = SearchFamilyAdapter(this, searchFamilyModels, this)
            val linearLayoutManager = LinearLayoutManager(this)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = searchFamilyAdapter
            // The listener owns the load-more trigger and reads the activity's flags through the
            // overrides below.
            binding.recyclerView.addOnScrollListener(object :
                PaginationScrollListener(linearLayoutManager) {
                override fun loadMoreItems() {
                    // isLoading is set before the delay so that further scrolls during the 1000 ms
                    // wait do not queue extra pages.
                    this@SearchFamilyActivity.isLoading = true
                    this@SearchFamilyActivity.isLastPage = false
                    currentPage += 1
                    // Handler() binds to the calling thread's looper, here the main thread, so
                    // refresh runs on the UI thread one second later.
                    Handler().postDelayed({ refresh() }, 1000)
                }

                override fun getTotalPageCount(): Int {
                    return this@SearchFamilyActivity.totalRecords
                }

                override fun isLastPage(): Boolean {
                    return this@SearchFamilyActivity.isLastPage
                }

                override fun isLoading(): Boolean {
                    return this@SearchFamilyActivity.isLoading
                }
            })
            // The paging state is reset so the first request asks for page 1 with no known total.
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            registeredNo = ApplicationLoader.getInstance().getRegisteredNo()
            age = ApplicationLoader.getInstance().getAge()
            name = ApplicationLoader.getInstance().getName()
            maritalStatus = ApplicationLoader.getInstance().getMaritalStatus()
            searchType = ApplicationLoader.getInstance().getSearchType()
            gender = ApplicationLoader.getInstance().getGender()
            nativeData = ApplicationLoader.getInstance().getNativeData()
            cityData = ApplicationLoader.getInstance().getCityData()
            eligibleForMarriage = ApplicationLoader.getInstance().isEligibleForMarriage()
            mobile = ApplicationLoader.getInstance().getMobile()
            businessType = ApplicationLoader.getInstance().getBusinessType()
            surname = ApplicationLoader.getInstance().getSurname()
            address = ApplicationLoader.getInstance().getAddress()
            refresh()
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * The empty message shows when no rows are held, and the list shows otherwise.
     */
    private fun setList() {
        if (searchFamilyModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * For example, with only gender set to "Male" on page 1, the body is
     * {"gender":"Male","pageNumber":1,"pageSize":20}. Key names and letter case differ from field
     * to field and must match the request exactly.
     */
    fun refresh() {
        val jsonObject = JsonObject()
        if (gender.isNotEmpty()) {
            jsonObject.addProperty("gender", gender)
        }
        if (registeredNo.isNotEmpty()) {
            jsonObject.addProperty("regNo", registeredNo)
        }
        if (age.isNotEmpty()) {
            jsonObject.addProperty("age", age)
        }
        if (nativeData.isNotEmpty()) {
            jsonObject.addProperty("native", nativeData)
        }
        if (cityData.isNotEmpty()) {
            jsonObject.addProperty("City", cityData)
        }
        if (maritalStatus.isNotEmpty()) {
            jsonObject.addProperty("maritalstatus", maritalStatus)
        }
        if (searchType.isNotEmpty()) {
            jsonObject.addProperty("SearchType", searchType)
        }
        if (name.isNotEmpty()) {
            jsonObject.addProperty("name", name)
        }
        if (eligibleForMarriage) {
            jsonObject.addProperty("IsMarriageEligible", eligibleForMarriage.toString())
        }
        if (mobile.isNotEmpty()) {
            jsonObject.addProperty("mobile", mobile)
        }
        if (businessType.isNotEmpty()) {
            jsonObject.addProperty("BusinessDetail", businessType)
        }
        if (surname.isNotEmpty()) {
            jsonObject.addProperty("Surname", surname)
        }
        if (address.isNotEmpty()) {
            jsonObject.addProperty("Address", address)
        }
        jsonObject.addProperty("pageNumber", currentPage)
        jsonObject.addProperty("pageSize", LIMIT)
        val apiCallingInterface: ApiCallingInterface = object : ApiCallingInterface {
            // isLoading is cleared first so that even a response that throws below still lets
            // scrolling request again.
            override fun onSuccess(response: String, message: String) {
                try {
                    isLoading = false

                    val jsonObject = JSONObject(response)
                    // A response without "data" adds nothing, but the list is still redrawn and
                    // the empty state is rechecked.
                    if (jsonObject.has("data")) {
                        val jsonObjectData = jsonObject.getJSONObject("data")
                        val result = jsonObjectData.getJSONArray("MemberSearchResult")

                        // The loading footer is dropped before new rows are appended, so it can be
                        // re-added at the end afterwards.
                        searchFamilyAdapter.removeLoadingFooter()
                        for (i in 0 until result.length()) {
                            val jsonObjectRes: JSONObject = result.getJSONObject(i)
                            val memberId = jsonObjectRes.getInt("memberid")
                            val memberDetailId = jsonObjectRes.getInt("memberdetailid")
                            val regNo = jsonObjectRes.getString("regNo")
                            val name = jsonObjectRes.getString("name")
                            val gothra = jsonObjectRes.getString("gothra")
                            val native = jsonObjectRes.getString("native")
                            val mobile = jsonObjectRes.getString("mobile")
                            val occupation = jsonObjectRes.getString("occupation")
                            val area = jsonObjectRes.getString("area")
                            val city = jsonObjectRes.getString("city")
                            val searchFamilyModel = SearchFamilyModel(
                                memberId,
                                memberDetailId,
                                regNo,
                                name,
                                gothra,
                                "",
                                native,
                                mobile,
                                occupation,
                                area,
                                city
                            )

                            // photo is optional per row; when it is missing, the model keeps its
                            // default.
                            if (jsonObjectRes.has("photo")) {
                                searchFamilyModel.photo = jsonObjectRes.getString("photo")
                            }
                            searchFamilyModels.add(searchFamilyModel)
                        }

                        // Only the first page sets the total; later pages keep the value recorded
                        // then.
                        if (currentPage == 1) {
                            totalRecords = jsonObjectData.getInt("Totalrecords")
                        }
                        // For example, with a total of 45: page 1 leaves 20 rows, so 45 > 20 and
                        // page 1 ≤ 45, and the footer is added. Page 3 brings the count to 45, so
                        // isLastPage becomes true. The inner check compares the page number
                        // against the record count.
                        if (totalRecords > searchFamilyModels.size) {
                            if (currentPage <= totalRecords) {
                                searchFamilyAdapter.addLoadingFooter()
                            } else {
                                isLastPage = true
                                searchFamilyAdapter.removeLoadingFooter()
                            }
                        } else {
                            isLastPage = true
                            searchFamilyAdapter.removeLoadingFooter()
                        }
                    }

                    // The whole list is redrawn, and then the empty message or the list is shown
                    // to match the row count.
                    searchFamilyAdapter.notifyDataSetChanged()
                    setList()
                } catch (e: Exception) {
                    LogHelper.e("error", e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // A failed later page is asked for again on the next scroll.
                isLoading = false
                // currentPage never drops below PAGE_START, so a failed first page is simply
                // requested again as page 1.
                if (currentPage > PAGE_START) currentPage -= 1
                ToastHelper.displayDialog(this@SearchFamilyActivity, errorMessage, null)
            }
        }
        // The first page uses the call's default arguments, while later pages pass an extra false.
        if (currentPage == PAGE_START) {
            ApiCallingHelper().callPostApi(
                this, "Member/SearchMembernew", jsonObject, apiCallingInterface
            )
        } else {
            ApiCallingHelper().callPostApi(
                this, "Member/SearchMembernew", jsonObject, apiCallingInterface, false
            )
        }
    }

    /**
     * position indexes searchFamilyModels directly. The chosen member's id, the logged-in user's
     * mobile as login name, and the flags are stored in ApplicationLoader before the profile
     * screen opens.
     */
    override fun onItemClick(position: Int) {
        ApplicationLoader.getInstance().setMemberId(searchFamilyModels[position].memberId)
        ApplicationLoader.getInstance()
            .setLoginName(LoginHelper.getInstance().userData.mobile)
        ApplicationLoader.getInstance().setLoggedUser(false)
        ApplicationLoader.getInstance().setShowCall(true)
        ApplicationLoader.getInstance().setImagePath("")
        Utility.callActivity(this, ViewProfileActivity::class.java)
    }

    /**
     * Request code 1000 is the one onActivityResult checks before re-running the search.
     */
    private fun onClickRight() {
        Utility.callActivityForResult(
            this@SearchFamilyActivity, SearchFamilyFilterSecondActivity::class.java, 1000
        )
    }


    /**
     * Only RESULT_OK for request 1000 restarts the search, so cancelling the filter screen keeps
     * the current results and page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // The list is cleared in place and the adapter notified before fetching, so old rows
            // vanish at once rather than mixing with page 1 of the new search.
            searchFamilyModels.clear()
            searchFamilyAdapter.notifyDataSetChanged()
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            // The filters are reloaded because the filter screen may have changed them in
            // ApplicationLoader. The order differs from init, but it reads the same set of values.
            registeredNo = ApplicationLoader.getInstance().getRegisteredNo()
            age = ApplicationLoader.getInstance().getAge()
            name = ApplicationLoader.getInstance().getName()
            maritalStatus = ApplicationLoader.getInstance().getMaritalStatus()
            searchType = ApplicationLoader.getInstance().getSearchType()
            businessType = ApplicationLoader.getInstance().getBusinessType()
            gender = ApplicationLoader.getInstance().getGender()
            nativeData = ApplicationLoader.getInstance().getNativeData()
            cityData = ApplicationLoader.getInstance().getCityData()
            eligibleForMarriage = ApplicationLoader.getInstance().isEligibleForMarriage()
            mobile = ApplicationLoader.getInstance().getMobile()
            surname = ApplicationLoader.getInstance().getSurname()
            address = ApplicationLoader.getInstance().getAddress()
            refresh()
        }
    }

    /**
     * Back closes the screen through Utility.killActivity instead of the default handling.
     */
    override fun onBackPressed() {
        Utility.killActivity(this@SearchFamilyActivity)
    }

    /**
     * Pages are numbered from 1, and this value selects the first-page call form in refresh.
     */
    companion object {
        private const val PAGE_START = 1
    }
}
