/*
 * Shows the signed-in member's own job posts in a list, with a toolbar plus button that opens
 * PostJobActivity. onCreate inflates the layout and toolbar, then init attaches an adapter built
 * on the shared findJobsModels list. onResume posts a request every time the screen comes to the
 * front, refills that same list from the response's "data" array, notifies the adapter and
 * switches between the list and the empty-state text. Tapping a row opens PostJobActivity with
 * that row's model.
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
import com.pelvara.rjmp.databinding.ActivityMyJobsBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.models.FindJobsModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class MyJobsActivity : AppCompatActivity(), OnItemClickListener {

    private lateinit var binding : ActivityMyJobsBinding
    private lateinit var appBarbinding : ToolbarMainBinding
    private lateinit var findJobsAdapter: FindJobsAdapter
    /**
     * init replaces this list before building the adapter, so the adapter holds that instance;
     * after that the code only changes it in place (clear and add), which keeps the adapter's rows
     * and onItemClick's positions on the same list.
     */
    private var findJobsModels = arrayListOf<FindJobsModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyJobsBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        try {

            setSupportActionBar(appBarbinding.toolBar)

            appBarbinding.tvTitle.text = "RJMP - " + this.resources.getString(R.string.str_my_jobs)
            appBarbinding.tvTitle.isSelected = true
            appBarbinding.llRight.visibility = View.VISIBLE
            appBarbinding.ivRight.setImageResource(R.drawable.ic_action_plus_white)

            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

            appBarbinding.llLeft.setOnClickListener{
                onBackPressed()
            }

            appBarbinding.llRight.setOnClickListener{
                Utility.callActivity(this@MyJobsActivity, PostJobActivity::class.java)
            }


            // init runs inside this try, so any failure there is only logged and the screen stays
            // open.
            init()

        }
        catch (ex: Exception){
            LogHelper.e("oncreateex", ex.message!!)
        }

    }

    private fun init(){

        try {
            findJobsModels = arrayListOf()
            findJobsAdapter = FindJobsAdapter(this@MyJobsActivity, findJobsModels, this@MyJobsActivity)
            val llManager = LinearLayoutManager(this@MyJobsActivity)
            binding.recyclerView.layoutManager = llManager
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = findJobsAdapter
        }
        catch (ex : Exception){
            LogHelper.e("initex", ex.message!!)
        }

    }

    /**
     * Picks the visible view by row count: with 0 jobs only tvNoData shows, and with 1 or more
     * only the list shows.
     */
    private fun setList(){
        if(findJobsModels.count() > 0){
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }else{
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * This runs after onCreate and again on each return to the screen, for example after posting
     * from PostJobActivity, so the list reloads each time.
     */
    override fun onResume() {
        super.onResume()

        val request = JsonObject()
        request.addProperty("type", "J")

        // The endpoint path ends with the logged-in member's memberDetailId, so only that member's
        // posts are requested.
        ApiCallingHelper().callPostApi(
            this@MyJobsActivity,
            "JobNews/getMemberJobNewsDetail/" + LoginHelper.getInstance().userData.memberDetailId,
        request, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try{

                        // Clearing first stops repeated resumes from adding the same jobs twice;
                        // if the response has no "data" key, the list stays empty and the
                        // empty-state text is shown.
                        findJobsModels.clear()
                        val rootObject = JSONObject(response)
                        if(rootObject.has("data")){
                            val jsonArray = rootObject.getJSONArray("data")
                            for (i in 0 until jsonArray.length()) {
                                val job = jsonArray.getJSONObject(i)
                                // Each entry needs an integer "Id" and string title, detail, email
                                // and mobile; a missing key throws, which goes to the catch below
                                // and skips the notify and setList steps.
                                val id = job.getInt("Id")
                                val title = job.getString("title")
                                val detail = job.getString("detail")
                                val email = job.getString("email")
                                val mobile = job.getString("mobile")

                                val findJobsModel = FindJobsModel(id, title, detail, email, mobile, "")
                                findJobsModels.add(findJobsModel)
                            }
                        }

                        // The adapter is notified once, after the whole list has been rebuilt.
                        findJobsAdapter.notifyDataSetChanged()
                        setList()
                    }
                    catch (ex: Exception){
                        LogHelper.e(ex.message!!)
                    }

                }

                // On failure the error is shown in a dialog, and the list keeps whatever it showed
                // before.
                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(this@MyJobsActivity, errorMessage, null)
                }
            })

    }

    override fun onItemClick(position: Int) {
        // The position indexes findJobsModels directly, which matches the adapter because both use
        // the same list; the tapped model and an endpoint path are passed on.
        Utility.callActivity(this@MyJobsActivity, PostJobActivity::class.java, "JobNews/getJobNewslist", findJobsModels[position])

    }

    override fun onBackPressed() {
        // Both the hardware back button and the toolbar's left button close the screen through
        // Utility.killActivity, not through the default back handling.
        Utility.killActivity(this@MyJobsActivity)
    }

}
