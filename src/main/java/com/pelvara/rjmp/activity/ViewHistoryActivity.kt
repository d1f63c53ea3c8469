/*
 * Shows the current member's past match-making results, fetched from the server, as a list with an
 * empty-state message. onCreate sets up the toolbar, init attaches the adapter to a shared list,
 * and refresh posts the member ids and rebuilds that list in place from the JSON response, then
 * switches between the list and the no-data view. Each row may carry a score table parsed from
 * "StandardResult". Tapping a row's points or profile copies that row's data onto the
 * ApplicationLoader singleton before starting the next activity.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.ViewHistoryAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityViewHistoryBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnViewHistoryItemClickListener
import com.pelvara.rjmp.models.MatchDetailModel
import com.pelvara.rjmp.models.ViewHistoryModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class ViewHistoryActivity : AppCompatActivity(), OnViewHistoryItemClickListener {

    private lateinit var binding: ActivityViewHistoryBinding
    private lateinit var appBarbinding: ToolbarMainBinding

    private lateinit var viewHistoryAdapter: ViewHistoryAdapter
    /**
     * The adapter holds this same list instance from init onward, so refresh clears and refills it
     * in place; assigning a new list after init would leave the adapter showing the old one.
     */
    private var viewHistoryModels: ArrayList<ViewHistoryModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewHistoryBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        setSupportActionBar(appBarbinding.toolBar)

        appBarbinding.tvTitle.text = "RJMP - ${resources.getString(R.string.str_view_history)}"
        appBarbinding.tvTitle.isSelected = true
        // INVISIBLE rather than GONE hides the right-hand area but keeps its space, so the title's
        // position does not shift.
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        // Routes the toolbar back arrow through the overridden onBackPressed below, so both back
        // paths end the same way.
        appBarbinding.llLeft.setOnClickListener { onBackPressed() }

        init()
    }

    private fun init() {
        try {
            // A fresh list is created before the adapter so the activity and adapter share one
            // instance.
            viewHistoryModels = ArrayList()
            viewHistoryAdapter = ViewHistoryAdapter(this, viewHistoryModels, this)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            // Each call adds another decoration, so spacing would stack if init ran more than
            // once; it is only called from onCreate.
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = viewHistoryAdapter

            // refresh must come after viewHistoryAdapter is assigned, because its callback calls
            // notifyDataSetChanged on that lateinit field and would throw if it were still
            // uninitialised.
            refresh()

        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * Non-empty list shows the RecyclerView and hides tvNoData; an empty list does the reverse. It
     * runs after every successful response, including one that failed while parsing.
     */
    private fun setList() {
        if (viewHistoryModels.size > 0) {
            binding.tvNoData.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    private fun refresh() {
        val reqObj = JsonObject()
        // Gender is compared case-insensitively: "M" or "m" sends the male id with
        // f_memberdetailId 0. Any other value, including empty, sends the female id with
        // m_memberdetailId 0. Exactly one side carries a real id.
        if (ApplicationLoader.getInstance().gender.equals("M", true)) {
            reqObj.addProperty("f_memberdetailId", 0)
            reqObj.addProperty("m_memberdetailId", ApplicationLoader.getInstance().getmMemberDetailId())
        } else {
            reqObj.addProperty("f_memberdetailId", ApplicationLoader.getInstance().getfMemberDetailId())
            reqObj.addProperty("m_memberdetailId", 0)
        }

        val apiCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val responseObject = JSONObject(response)
                    // Clearing before parsing keeps a repeated refresh from duplicating rows.
                    // Because it comes before the "data" check, a response without "data" ends
                    // with an empty list and the no-data view. If the response is not valid JSON,
                    // the constructor above throws first and the old rows stay.
                    viewHistoryModels.clear()
                    if (responseObject.has("data")) {
                        val dataArray = responseObject.getJSONArray("data")
                        for (i in 0 until dataArray.length()) {
                            val dataObject = dataArray.getJSONObject(i)
                            // Arguments are positional and must follow ViewHistoryModel's
                            // constructor order: id, name, photo, conclusion, points.
                            val viewHistoryModel = ViewHistoryModel(
                                dataObject.getInt("memberDetailid"),
                                dataObject.getString("name"),
                                dataObject.getString("photo"),
                                dataObject.getString("Conclusion"),
                                dataObject.getInt("MatchedPoints"),
                            )

                            // getJSONObject and the getInt/getString calls throw when a key is
                            // missing. One malformed entry ends the whole loop, so later entries
                            // are dropped; the catch below still shows the rows read so far.
                            val resultData = dataObject.getJSONObject("resultData")
                            // Without "StandardResult" the model is still added, but its
                            // matchDetailModels are not set here.
                            if (resultData.has("StandardResult")) {
                                val standardResult = resultData.getJSONObject("StandardResult")

                                val matchDetailModels = ArrayList<MatchDetailModel>()

                                // The first entry is a header row of column titles, so any parsed
                                // table has it at index 0. Score rows follow in a fixed order, and
                                // each is added only if its key is present. Example: a
                                // StandardResult holding only "varna" and "total" gives three
                                // entries: header, Varna, Total.
                                matchDetailModels.add(MatchDetailModel("Guna", "Maximum", "Obtained", "Description"))

                                // getString on Android's org.json also accepts numbers and returns
                                // their text, so a received_points of 1.5 is stored as "1.5".
                                if (standardResult.has("varna")) {
                                    val varna = standardResult.getJSONObject("varna")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Varna",
                                            varna.getString("total_points"),
                                            varna.getString("received_points"),
                                            "Natural"
                                        )
                                    )
                                }

                                if (standardResult.has("vashya")) {
                                    val vashya = standardResult.getJSONObject("vashya")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Vashya",
                                            vashya.getString("total_points"),
                                            vashya.getString("received_points"),
                                            "Attraction"
                                        )
                                    )
                                }

                                if (standardResult.has("tara")) {
                                    val tara = standardResult.getJSONObject("tara")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Tara",
                                            tara.getString("total_points"),
                                            tara.getString("received_points"),
                                            "Health"
                                        )
                                    )
                                }

                                if (standardResult.has("yoni")) {
                                    val yoni = standardResult.getJSONObject("yoni")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Yoni",
                                            yoni.getString("total_points"),
                                            yoni.getString("received_points"),
                                            "Physical"
                                        )
                                    )
                                }

                                if (standardResult.has("maitri")) {
                                    val maitri = standardResult.getJSONObject("maitri")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Maitri",
                                            maitri.getString("total_points"),
                                            maitri.getString("received_points"),
                                            "Friendship"
                                        )
                                    )
                                }

                                if (standardResult.has("gan")) {
                                    val gan = standardResult.getJSONObject("gan")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Gan",
                                            gan.getString("total_points"),
                                            gan.getString("received_points"),
                                            "Temperament"
                                        )
                                    )
                                }

                                // The JSON key is "bhakut" while the displayed label is "Bhakoot";
                                // these are independent, and only the key must match the server.
                                if (standardResult.has("bhakut")) {
                                    val bhakut = standardResult.getJSONObject("bhakut")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Bhakoot",
                                            bhakut.getString("total_points"),
                                            bhakut.getString("received_points"),
                                            "Society and Couple"
                                        )
                                    )
                                }

                                if (standardResult.has("nadi")) {
                                    val nadi = standardResult.getJSONObject("nadi")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Nadi",
                                            nadi.getString("total_points"),
                                            nadi.getString("received_points"),
                                            "Progeny"
                                        )
                                    )
                                }

                                // The description is built from minimum_required, for example 18
                                // becomes "18 Required". A "total" object without that key throws,
                                // and the whole entry is lost.
                                if (standardResult.has("total")) {
                                    val total = standardResult.getJSONObject("total")
                                    matchDetailModels.add(
                                        MatchDetailModel(
                                            "Total",
                                            total.getString("total_points"),
                                            total.getString("received_points"),
                                            "${total.getString("minimum_required")} Required"
                                        )
                                    )
                                }

                                // The table is attached only after all its rows are built. An
                                // exception partway through skips both this and the add below, so
                                // that entry is dropped entirely.
                                viewHistoryModel.matchDetailModels = matchDetailModels
                            }

                            viewHistoryModels.add(viewHistoryModel)
                        }
                    }
                    // The whole data set is reported changed because the list was cleared and
                    // rebuilt rather than edited item by item.
                    viewHistoryAdapter.notifyDataSetChanged()
                    setList()

                } catch (ex: Exception) {
                    // The catch still refreshes the adapter and visibility, so the screen matches
                    // whatever the list holds after a partial parse.
                    LogHelper.e("error", ex.toString())
                    viewHistoryAdapter.notifyDataSetChanged()
                    setList()
                }
            }

            // On failure only a dialog is shown; the list and the view visibility keep their
            // previous state.
            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@ViewHistoryActivity, errorMessage, null)
            }

        }
        // Passes the activity as context together with the request body and callback; the outcome
        // arrives only through onSuccess or onFailure above.
        ApiCallingHelper().callPostApi(this, "Member/getMatchMakingHistory", reqObj, apiCallingInterface)
    }

    /**
     * position indexes viewHistoryModels directly, so it relies on adapter positions matching list
     * order. The conclusion and score table are copied to the singleton before
     * MatchDetailsActivity starts. A row parsed without StandardResult passes on whatever
     * matchDetailModels value the model already holds.
     */
    override fun onPointsClick(position: Int) {
        ApplicationLoader.getInstance().conclusion = viewHistoryModels[position].conclusion
        ApplicationLoader.getInstance().matchDetailModels = viewHistoryModels[position].matchDetailModels
        Utility.callActivity(this, MatchDetailsActivity::class.java)
    }

    /**
     * The selected row's memberDetailId is stored as familyMemberId before
     * ViewFamilyMemberActivity starts.
     */
    override fun onProfileClick(position: Int) {
        ApplicationLoader.getInstance().familyMemberId = viewHistoryModels[position].memberDetailId
        Utility.callActivity(this, ViewFamilyMemberActivity::class.java)
    }

    /**
     * The default back handling runs first, then the activity is passed to Utility.killActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }
}
