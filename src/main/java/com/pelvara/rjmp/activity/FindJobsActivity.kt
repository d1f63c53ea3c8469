/*
 * Shows a paged list of job posts fetched from the "JobNews/getJobNewslist" endpoint. init wires a
 * RecyclerView with FindJobsAdapter over the shared findJobsModels list and a
 * PaginationScrollListener, resets the paging state and requests the first page. Each successful
 * response appends rows, takes the total from the first page only, and then either keeps a loading
 * footer or marks the last page; setList switches between the list and the empty message.
 * isLoading, isLastPage, currentPage and totalRecords are shared between the scroll listener's
 * overrides and the request callback.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.FindJobsAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityFindJobsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.FindJobsModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.pelvara.rjmp.views.PaginationScrollListener
import com.google.gson.JsonObject
import org.json.JSONObject
import android.os.Handler

class FindJobsActivity : AppCompatActivity(), OnItemClickListener {

    private lateinit var binding: ActivityFindJobsBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    private lateinit var findJobsAdapter: FindJobsAdapter
    /**
     * The adapter receives this same list instance in init, so rows are only ever added or cleared
     * and the list is never replaced after the adapter exists.
     */
    private var findJobsModels = ArrayList<FindJobsModel>()
    var isLoading = false
    var isLastPage = false
    var totalRecords = 0
    var currentPage = PAGE_START
    /**
     * Sent as pageSize with every request, so each page asks for up to 20 jobs.
     */
    private val LIMIT = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFindJobsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_find_jobs)
            appBarbinding.tvTitle.isSelected = true
            // INVISIBLE rather than GONE keeps the right-hand area's space in the toolbar layout.
            appBarbinding.llRight.visibility = View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            appBarbinding.llLeft.setOnClickListener { onBackPressed() }

            init()

        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }
    }

    private fun init() {
        try {
            // A fresh list is created before the adapter so that both hold the same instance.
            findJobsModels = ArrayList()
            findJobsAdapter = FindJobsAdapter(this, findJobsModels, this)
            val manager = LinearLayoutManager(this)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = findJobsAdapter
            binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(manager) {
                override fun loadMoreItems() {

                    // isLoading stays true until onSuccess or onFailure, so the scroll listener sees
                    // isLoading() and does not ask for another page while this one is pending.
                    isLoading = true
                    isLastPage = false
                    // The page number is advanced before the delayed fetch so that callGetFindJobs
                    // sends the next page; onFailure steps it back.
                    currentPage += 1

                    // Fetch the next page after a short delay
                    Handler().postDelayed(
                        { callGetFindJobs() },
                        1000
                    )
                }

                override fun getTotalPageCount(): Int {
                    // This returns totalRecords, the record count from the server, not a number of
                    // pages.
                    return totalRecords
                }

                override fun isLastPage(): Boolean {
                    return isLastPage
                }

                override fun isLoading(): Boolean {
                    return isLoading
                }
            })
            // Paging state is reset before the first fetch. currentPage must equal PAGE_START so
            // that the response sets totalRecords and the request shows the loading indicator.
            isLoading = false
            isLastPage = false
            totalRecords = 0
            currentPage = PAGE_START
            findJobsModels.clear()
            findJobsAdapter.notifyDataSetChanged()

            callGetFindJobs()

        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    private fun setList() {
        // An empty list hides the RecyclerView and shows tvNoData instead.
        if (findJobsModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        findJobsAdapter.notifyDataSetChanged()
    }

    fun callGetFindJobs() {

        // For example, the second page sends type "J", pageNumber 2 and pageSize 20.
        val request = JsonObject()
        request.addProperty("type", "J")
        request.addProperty("pageNumber", currentPage)
        request.addProperty("pageSize", LIMIT)

        val callback: ApiCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    // isLoading is cleared before parsing, so a response that fails to parse still
                    // lets the next scroll request a page.
                    isLoading = false
                    val responseObject = JSONObject(response)
                    // A response without "data" appends nothing and leaves the footer and paging
                    // flags as they were.
                    if (responseObject.has("data")) {
                        val jsonObject = responseObject.getJSONObject("data")
                        val jsonArray = jsonObject.getJSONArray("JobNews")
                        // The footer is removed before new rows are appended and is added back
                        // afterwards only when more records remain.
                        findJobsAdapter.removeLoadingFooter()
                        for (i in 0 until jsonArray.length()) {
                            val job = jsonArray.getJSONObject(i)
                            val id = job.getInt("Id")
                            val title = job.getString("title")
                            val detail = job.getString("detail")
                            val email = job.getString("email")
                            val mobile = job.getString("mobile")
                            val model =
                                FindJobsModel(id, title, detail, email, mobile, "")
                            findJobsModels.add(model)
                        }
                        // Only the first page sets totalRecords; later pages keep the first page's
                        // value.
                        if (currentPage == PAGE_START) totalRecords =
                            jsonObject.getInt("Totalrecords")
                        // For example, with Totalrecords 45, page 1 leaves 20 rows, so 45 > 20 and
                        // the footer is added; after page 3 there are 45 rows, so isLastPage
                        // becomes true.
                        if (totalRecords > findJobsModels.size) {
                            if (currentPage <= totalRecords) findJobsAdapter.addLoadingFooter() else {
                                isLastPage = true
                                findJobsAdapter.removeLoadingFooter()
                            }
                        } else {
                            isLastPage = true
                            findJobsAdapter.removeLoadingFooter()
                        }
                    }
                    findJobsAdapter.notifyDataSetChanged()
                    setList()
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // A failed later page is asked for again on the next scroll.
                isLoading = false
                // The page never drops below PAGE_START, so a failed first page is asked for again
                // as page 1.
                if (currentPage > PAGE_START) currentPage -= 1
                ToastHelper.displayDialog(this@FindJobsActivity, errorMessage, null)
            }
        }
        // Only the first page shows the loading indicator
        if (currentPage == PAGE_START) ApiCallingHelper().callPostApi(
            this@FindJobsActivity, "JobNews/getJobNewslist", request, callback
        ) else ApiCallingHelper().callPostApi(
            this@FindJobsActivity, "JobNews/getJobNewslist", request, callback, false
        )
    }

    override fun onItemClick(position: Int) {
        // position indexes findJobsModels directly.
        val model = findJobsModels[position]
        // Opens JobDetailsActivity with the list endpoint name and the tapped job's model.
        Utility.callActivity(
            this,
            JobDetailsActivity::class.java,
            "JobNews/getJobNewslist",
            model
        )
    }

    override fun onBackPressed() {
        // If MainActivity.mainActivity is set, this activity is only closed; otherwise
        // MainActivity is started.
        if (MainActivity.mainActivity != null) Utility.killActivity(this) else Utility.callNewActivity(
            this,
            MainActivity::class.java
        )
    }

    companion object {
        /**
         * Pages are numbered from 1.
         */
        private const val PAGE_START = 1
    }
}
