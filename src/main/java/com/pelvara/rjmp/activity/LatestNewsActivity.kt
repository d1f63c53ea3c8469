/*
 * Shows a paged list of latest news items fetched from the JobNews/getJobNewslist endpoint. init
 * attaches an adapter over latestNewsModels and a PaginationScrollListener, then requests page 1.
 * The listener's callbacks and the response handler share the paging state in isLoading,
 * isLastPage, currentPage and totalRecords. loadMoreItems marks loading and advances the page.
 * onSuccess appends items, clears loading and decides whether a loading footer stays. When the
 * adapter reports an item click, LatestNewsDetailsActivity opens with that row's model.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.LatestNewsAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityLatestNewsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.LatestNewsModel
import com.pelvara.rjmp.utils.Utility
import com.pelvara.rjmp.views.PaginationScrollListener
import com.google.gson.JsonObject
import org.json.JSONObject

class LatestNewsActivity : AppCompatActivity(), OnItemClickListener {
    private lateinit var binding: ActivityLatestNewsBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    /**
     * The adapter holds this same list instance, so items are added and cleared in place. init
     * assigns the list before it builds the adapter.
     */
    private var latestNewsModels: ArrayList<LatestNewsModel> = ArrayList()
    private lateinit var latestNewsAdapter: LatestNewsAdapter
    /**
     * The scroll listener reads both flags to decide whether to load more. loadMoreItems sets
     * isLoading, and either response callback clears it.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * Total record count that the server reports with page 1. It stays 0 until that response
     * arrives.
     */
    var totalRecords = 0
    /**
     * One-based page index sent as pageNumber, so it must be updated before callGetLatestNews
     * builds the request.
     */
    var currentPage =
        PAGE_START
    /**
     * Page size sent with every request.
     */
    private val LIMIT = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLatestNewsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_latest_news)
        appBarbinding.tvTitle.isSelected = true
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

        appBarbinding.llLeft.setOnClickListener {
            onBackPressed()
        }
        init()
    }

    private fun init() {
        try {
            latestNewsModels = ArrayList()
            latestNewsAdapter =
                LatestNewsAdapter(this@LatestNewsActivity, latestNewsModels, this)
            val linearLayoutManager =
                LinearLayoutManager(this@LatestNewsActivity)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.adapter = latestNewsAdapter
            binding.recyclerView.addOnScrollListener(object :
                PaginationScrollListener(linearLayoutManager) {
                override fun loadMoreItems() {
                    this@LatestNewsActivity.isLoading = true
                    this@LatestNewsActivity.isLastPage = false
                    currentPage += 1 //Increment page index to load the new items

                    // The request runs one second later on the main thread's looper, because
                    // Handler() binds to the thread that runs loadMoreItems.
                    Handler().postDelayed({ callGetLatestNews() }, 1000)
                }

                override fun getTotalPageCount(): Int {
                    return totalRecords
                }

                override fun isLastPage(): Boolean {
                    return this@LatestNewsActivity.isLastPage
                }

                override fun isLoading(): Boolean {
                    return this@LatestNewsActivity.isLoading
                }
            })
            // Paging state is reset and the list emptied, so the first request starts from
            // PAGE_START with an empty adapter.
            isLoading = false
            isLastPage = false
            totalRecords = 0

            currentPage = PAGE_START
            latestNewsModels.clear()
            latestNewsAdapter.notifyDataSetChanged()

            callGetLatestNews()
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    private fun setList() {
        // Shows tvNoData and hides the list when nothing is loaded, and does the reverse
        // otherwise.
        if (latestNewsModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        latestNewsAdapter.notifyDataSetChanged()
    }


    /**
     * Reads currentPage when called, so a delayed call from loadMoreItems uses the page number it
     * has already incremented.
     */
    fun callGetLatestNews() {
        val param = JsonObject()
        param.addProperty("type", "n")
        param.addProperty("pageNumber", currentPage)
        param.addProperty("pageSize", LIMIT)

        val apiCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    // Loading is cleared before parsing, so a response that fails to parse still
                    // lets the listener ask for more.
                    isLoading = false
                    val jsonObject = JSONObject(response)

                    // A response without data adds nothing, but the adapter is still refreshed and
                    // setList still runs.
                    if (jsonObject.has("data")) {
                        val dataObject = jsonObject.getJSONObject("data")
                        val newsArray =
                            dataObject.getJSONArray("JobNews")

                        // The footer is removed before new rows are appended. It is added again
                        // below only while more records remain.
                        latestNewsAdapter.removeLoadingFooter()

                        for (i in 0 until newsArray.length()) {
                            val news = newsArray.getJSONObject(i)

                            // A missing key makes these getters throw JSONException. Rows already
                            // added in this loop stay in the list, and the catch logs the message.
                            val id = news.getInt("Id")
                            val title = news.getString("title")
                            val detail = news.getString("detail")
                            val email = news.getString("email")
                            val latestNewsModel = LatestNewsModel(
                                id,
                                title,
                                detail,
                                email,
                                ""
                            )
                            latestNewsModels.add(latestNewsModel)
                        }

                        // totalRecords is set only from the first page's "Totalrecords". It is
                        // compared with the number of loaded items. For example, with 45 records
                        // and a LIMIT of 20: after page 1 (20 items) and page 2 (40 items) the
                        // footer stays, and after page 3 (45 items) isLastPage becomes true.
                        if (currentPage == PAGE_START) {
                            totalRecords = dataObject.getInt("Totalrecords")
                        }

                        if (totalRecords > latestNewsModels.size) {
                            if (currentPage <= totalRecords) latestNewsAdapter.addLoadingFooter()
                            else {
                                isLastPage = true
                                latestNewsAdapter.removeLoadingFooter()
                            }
                        } else {
                            // This branch is also reached when totalRecords is 0, so an empty
                            // first page ends paging and setList shows tvNoData.
                            isLastPage = true
                            latestNewsAdapter.removeLoadingFooter()
                        }
                    }
                    latestNewsAdapter.notifyDataSetChanged()
                    setList()
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // A failed later page is asked for again on the next scroll.
                isLoading = false
                // The check keeps the page at PAGE_START when page 1 itself fails.
                if (currentPage > PAGE_START) currentPage -= 1
                ToastHelper.displayDialog(this@LatestNewsActivity, errorMessage, null)
            }
        }
        // Only later pages pass the extra false argument to callPostApi. Page 1 uses the shorter
        // overload.
        if (currentPage == PAGE_START)
            ApiCallingHelper()
                .callPostApi(this, "JobNews/getJobNewslist", param, apiCallingInterface)
        else
            ApiCallingHelper()
                .callPostApi(
                    this,
                    "JobNews/getJobNewslist",
                    param,
                    apiCallingInterface,
                    false
                )
    }

    /**
     * position indexes latestNewsModels directly, and the chosen model is passed under
     * ApplicationConstants.PASS_TO_FRAGMENT.
     */
    override fun onItemClick(position: Int) {
        Utility.callActivity(this@LatestNewsActivity, LatestNewsDetailsActivity::class.java, ApplicationConstants.PASS_TO_FRAGMENT, latestNewsModels[position])
    }

    /**
     * After the default back handling, this screen calls killActivity when
     * MainActivity.mainActivity is set. Otherwise it starts MainActivity through callNewActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (MainActivity.mainActivity != null) Utility.killActivity(this@LatestNewsActivity)
        else Utility.callNewActivity(this@LatestNewsActivity, MainActivity::class.java)
    }

    companion object {
        /**
         * Pages are numbered from 1, the value that init and onFailure fall back to.
         */
        private const val PAGE_START = 1
    }
}
