/*
 * Loads the logged-in member's family list from the server into a RecyclerView, lets the user tick
 * members and fill in birth date, time, place and nanihal gotra, then validates the ticked rows
 * and posts them back. The adapter reports taps through OnMatchMakingAddItemClickListener with a
 * row position, and every edit writes into matchMakingAddModels before calling
 * notifyDataSetChanged. Birth date and birth place answers arrive after the tap returns, through a
 * date listener and onActivityResult, so the tapped position is saved in a field first. The gotra
 * choices are fetched on first use and then reused from nanihalGotraList.
 */
package com.pelvara.rjmp.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvara.rjmp.ApplicationConstants
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.adapters.MatchMakingAddAdapter
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityMatchMakingAddBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.helper.JsonHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnItemClickListener
import com.pelvara.rjmp.interfaces.OnMatchMakingAddItemClickListener
import com.pelvara.rjmp.models.MatchMakingAddModel
import com.pelvara.rjmp.utils.EqualSpacingItemDecoration
import com.pelvara.rjmp.utils.TimeZoneMapper
import com.pelvara.rjmp.utils.Utility
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * Screen that collects marriage-eligibility details per family member and receives the adapter's
 * row callbacks.
 */
class MatchMakingAddActivity : AppCompatActivity(), OnMatchMakingAddItemClickListener {

    private lateinit var binding: ActivityMatchMakingAddBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    /**
     * Row state for the whole screen; init replaces this instance before building the adapter, so
     * later writes go through this field rather than any earlier list.
     */
    private var matchMakingAddModels: ArrayList<MatchMakingAddModel> = ArrayList()
    private lateinit var matchMakingAddAdapter: MatchMakingAddAdapter
    /**
     * Row index for the date picker result; pickerListener reads it when a date is set, so
     * onBirthDateItemClick must set it before showing the dialog.
     */
    private var birthDatePosition = 0
    /**
     * Row index for the place picker result; onActivityResult reads it, so it must be set before
     * the autocomplete activity starts.
     */
    private var birthPlacePosition = 0
    /**
     * Starts from Calendar.getInstance(), so only year, month and day come from the picker and the
     * hour and minute stay at the time of picking; monthOfYear is zero-based, so 5 March 2001
     * arrives as 2001, 2, 5.
     */
    private val pickerListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val c = Calendar.getInstance()
        c[Calendar.YEAR] = year
        c[Calendar.MONTH] = monthOfYear
        c[Calendar.DAY_OF_MONTH] = dayOfMonth
        matchMakingAddModels[birthDatePosition].dob = c
        matchMakingAddAdapter.notifyDataSetChanged()
    }

    /**
     * Binds the layout and toolbar, wires back and submit, then calls init, which starts the list
     * download.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchMakingAddBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)

        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_eligible_member)
        appBarbinding.tvTitle.isSelected = true
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)

        appBarbinding.llLeft.setOnClickListener { onBackPressed() }
        binding.btnSubmit.setOnClickListener { onClickSubmit() }
        init()
        ApplicationLoader.getInstance().placesClient
    }

    /**
     * The list is created before the adapter is given it, the empty state is drawn at once, and
     * rows appear only when callGetMarriageEligibleList succeeds; any exception here is logged and
     * the screen stays empty.
     */
    private fun init() {
        try {
            matchMakingAddModels = ArrayList()
            matchMakingAddAdapter = MatchMakingAddAdapter(this, matchMakingAddModels, this)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
            binding.recyclerView.adapter = matchMakingAddAdapter
            matchMakingAddModels.clear()
            matchMakingAddAdapter.notifyDataSetChanged()
            callGetMarriageEligibleList()
        } catch (ex: Exception) {
            LogHelper.e("initex", ex.message!!)
        }
    }

    /**
     * Sends nothing unless at least one row is ticked, and unticked rows are skipped entirely,
     * whatever they contain.
     */
    private fun onClickSubmit() {
        var isSelected = false
        for (i in matchMakingAddModels.indices) {
            if (matchMakingAddModels[i].isChecked) isSelected = true
        }
        if (!isSelected) {
            ToastHelper.displayDialog(this, R.string.str_select_anyone)
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("memberid", LoginHelper.getInstance().userData.id)
        jsonObject.addProperty("loginName", LoginHelper.getInstance().userData.firstName)
        val jsonArray = JsonArray()
        // Checks are done row by row in list order and the method returns at the first failure, so
        // one bad ticked row blocks the whole request; for example, with rows 0 and 2 ticked and
        // row 2 missing a birth time, only the birth-time dialog appears and nothing is posted,
        // even though row 0 is complete.
        for (i in matchMakingAddModels.indices) {
            if (matchMakingAddModels[i].isChecked) {
                // Stops here when DateHelper.isUserYoungerCalendar returns true for the row's dob
                // and 18.
                if (DateHelper.isUserYoungerCalendar(matchMakingAddModels[i].dob, 18)) {
                    ToastHelper.displayDialog(this, R.string.str_you_must_have_marriage)
                    return
                }
                if (matchMakingAddModels[i].birthTime.isEmpty()) {
                    ToastHelper.displayDialog(this, R.string.str_select_birth_time)
                    return
                }
                if (matchMakingAddModels[i].birthPlace.isEmpty()) {
                    ToastHelper.displayDialog(this, R.string.str_please_enter_birth_place)
                    return
                }
                if (matchMakingAddModels[i].nanihalGotra.isEmpty()) {
                    ToastHelper.displayDialog(this, R.string.str_please_enter_nanihal_gotra)
                    return
                }
                val jsonObjectChild = JsonObject()
                jsonObjectChild.addProperty("IsMarriageEligible", true)
                jsonObjectChild.addProperty("memberdetailid", matchMakingAddModels[i].memberDetailId)
                jsonObjectChild.addProperty("birthplace", matchMakingAddModels[i].birthPlace)
                jsonObjectChild.addProperty("BirthPlaceLatitude", matchMakingAddModels[i].birthPlaceLatitude)
                jsonObjectChild.addProperty("BirthPlaceLongitude", matchMakingAddModels[i].birthPlaceLongitude)
                jsonObjectChild.addProperty("BirthPlaceTimeZone", matchMakingAddModels[i].birthPlaceTimeZone)
                jsonObjectChild.addProperty("birthtime", matchMakingAddModels[i].birthTime)
                jsonObjectChild.addProperty("NanihalGotra", matchMakingAddModels[i].nanihalGotra)
                // Written with the pattern yyyy/MM/dd, while the server's value was read with
                // dd/MM/yyyy in callGetMarriageEligibleList.
                jsonObjectChild.addProperty("dob", DateHelper.getFormattedDate("yyyy/MM/dd", matchMakingAddModels[i].dob))
                jsonArray.add(jsonObjectChild)
            }
        }
        jsonObject.add("memberData", jsonArray)
        LogHelper.e(jsonObject.toString())
        // On success, confirming the message dialog sets RESULT_OK before leaving, so the calling
        // screen can tell the list changed; on failure only the error is shown and the ticked rows
        // and entered values remain for another try.
        ApiCallingHelper().callPostApi(this, "Member/updateFamilyMemberList", jsonObject, object: ApiCallingInterface {
            override fun onSuccess(data: String, msg: String) {
                ToastHelper.displayDialog(this@MatchMakingAddActivity, msg, object: OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        setResult(RESULT_OK)
                        onBackPressed()
                    }
                })
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@MatchMakingAddActivity, errorMessage, null)
            }
        })
    }

    /**
     * The place result comes back later in onActivityResult, so the row is remembered here.
     */
    override fun onBirthPlaceItemClick(position: Int) {
        birthPlacePosition = position
        onClickBirthPlace()
    }

    override fun onBirthTimeItemClick(position: Int) {
        // Unlike the date picker, this listener captures position directly, so it needs no field;
        // the dialog opens at the current hour and minute in 24-hour mode because of the final
        // true argument.
        val timePickerDialog = TimePickerDialog(this, object: TimePickerDialog.OnTimeSetListener{
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                // Hour and minute are formatted through the str_question_colon_question resource
                // string.
                matchMakingAddModels[position].birthTime = String.format(resources.getString(R.string.str_question_colon_question), hourOfDay, minute)
                matchMakingAddAdapter.notifyDataSetChanged()
            }
        }, Calendar.getInstance()[Calendar.HOUR_OF_DAY], Calendar.getInstance()[Calendar.MINUTE], true)
        timePickerDialog.setTitle(R.string.str_select_birth_time)
        timePickerDialog.show()
    }

    /**
     * The dialog starts on today's date, not on the row's stored dob.
     */
    override fun onBirthDateItemClick(position: Int) {
        birthDatePosition = position
        val datePickerDialog = DatePickerDialog(this, pickerListener, Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH], Calendar.getInstance()[Calendar.DAY_OF_MONTH])
        datePickerDialog.show()
    }

    private fun onClickBirthPlace() {
        try {
            // LAT_LNG must be requested because onActivityResult reads place.latLng for
            // coordinates, time zone and reverse geocoding; the filter restricts suggestions to
            // cities.
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
            // The request code must match the branch in onActivityResult that reads the place.
            startActivityForResult(Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setTypeFilter(TypeFilter.CITIES).build(this), ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (ex: GooglePlayServicesRepairableException) {
            LogHelper.e(ex.message!!)
        } catch (ex: GooglePlayServicesNotAvailableException) {
            LogHelper.e(ex.message!!)
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled autocomplete leaves the row as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                ApplicationConstants.PLACE_AUTOCOMPLETE_REQUEST_CODE -> try {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    // The city name is chosen in three steps: the place name, then the first part
                    // of the address when it splits into two or three comma-separated parts, then
                    // the Geocoder locality when one is returned; for example, "Pune, Maharashtra,
                    // India" gives three parts and so "Pune", while a four-part address keeps the
                    // place name.
                    var cityName = place.name ?: ""
                    if (place.address != null) {
                        val addressParts = place.address!!.split(", ").toTypedArray()
                        if (addressParts.size == 2) cityName = addressParts[0]
                        if (addressParts.size == 3) cityName = addressParts[0]
                    }
                    val geocoder = Geocoder(this)
                    // Geocoder.getFromLocation can throw IOException when the service is
                    // unreachable; the catch below then skips every row update, because those
                    // writes come after this call.
                    val addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                    LogHelper.e("" + addresses)
                    if (!addresses.isNullOrEmpty()) {
                        if (addresses[0].locality != null) {
                            cityName = addresses[0].locality
                        }
                    }
                    LogHelper.e("aaa $cityName")
                    matchMakingAddModels[birthPlacePosition].birthPlaceLatitude = place.latLng!!.latitude.toString()
                    matchMakingAddModels[birthPlacePosition].birthPlaceLongitude = place.latLng!!.longitude.toString()
                    matchMakingAddModels[birthPlacePosition].birthPlaceTimeZone = TimeZoneMapper.latLngToTimezoneString(place.latLng!!.latitude, place.latLng!!.longitude)
                    // Coordinates are stored as strings, and the name is upper-cased with the
                    // default locale before it is shown and later sent.
                    matchMakingAddModels[birthPlacePosition].birthPlace = cityName.uppercase(Locale.getDefault())
                    matchMakingAddAdapter.notifyDataSetChanged()
                } catch (ex: Exception) {
                    LogHelper.e(ex.toString())
                }
            }
        }
    }

    //Nanihal Gotra list
    internal var nanihalGotraList = arrayOf<String?>()
    /**
     * Downloads the gotra list only while the cache is empty; if the server returns an empty
     * array, each tap downloads it again.
     */
    override fun onNanihalGotraItemClick(position: Int) {
        if (nanihalGotraList.isNotEmpty()) showNanihalGotraDialog(position) else callNanihalGotraList(position)
    }

    /**
     * Switches between the no-data text and the list depending on whether any rows were loaded,
     * then redraws.
     */
    private fun setList(){
        if (matchMakingAddModels.size>0) {
            binding.tvNoData.visibility = View.GONE
            binding.llData.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.llData.visibility = View.GONE
        }
        matchMakingAddAdapter.notifyDataSetChanged()
    }

    //Api Calling
    private fun callGetMarriageEligibleList() { //Initialize from api  //Member/getMarrigleEligibleListbyMemberId
        // Appends to matchMakingAddModels without clearing it first, and relies on init having
        // just created an empty list; this runs once, from init.
        ApiCallingHelper().callGetApi(this, "Member/getMarrigleEligibleListbyMemberId/" + LoginHelper.getInstance().userData.id, object : ApiCallingInterface {
            override fun onSuccess(data: String, msg: String) {
                try {

                    // The response must hold a data array; a parse error stops the loop, rows
                    // added so far stay in the list, and setList is skipped.
                    val jsonArray = JSONObject(data).getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val jsonChild = jsonArray.getJSONObject(i)
                        matchMakingAddModels.add(
                            MatchMakingAddModel(
                                JsonHelper.getInt(jsonChild, "memberdetailid"),
                                JsonHelper.getString(jsonChild, "name"),
                                JsonHelper.getString(jsonChild, "birthtime"),
                                JsonHelper.getString(jsonChild, "birthplace"),
                                JsonHelper.getString(jsonChild, "imgpath"),
                                JsonHelper.getString(jsonChild, "photo"),
                                JsonHelper.getString(jsonChild, "BirthPlaceLatitude"),
                                JsonHelper.getString(jsonChild, "BirthPlaceLongitude"),
                                JsonHelper.getString(jsonChild, "BirthPlaceTimeZone"),
                                JsonHelper.getString(jsonChild, "NanihalGotra"),
                                DateHelper.getFormattedCalendarRemoveTime("dd/MM/yyyy", JsonHelper.getString(jsonChild, "dob")),
                                false
                            )
                        )
                    }
                    setList()
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                // The empty state is still drawn on failure so the screen does not stay blank.
                setList()
                ToastHelper.displayDialog(this@MatchMakingAddActivity, errorMessage, null)
            }
        })
    }

    /**
     * Picking an entry dismisses the dialog and writes the chosen string into the row that opened
     * it.
     */
    private fun showNanihalGotraDialog(position: Int) {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_nanihal_gotra)
        builder.setItems(nanihalGotraList) { dialog: DialogInterface, item: Int ->
            dialog.dismiss()
            matchMakingAddModels[position].nanihalGotra = nanihalGotraList[item]!!
            matchMakingAddAdapter.notifyDataSetChanged()
        }
        val alert = builder.create()
        alert.show()
    }

    private fun callNanihalGotraList(position: Int) { //Initialize from api
        ApiCallingHelper().callGetApi(this, "Member/getListType/gotralist", object : ApiCallingInterface {
            override fun onSuccess(data: String, msg: String) {
                try {
                    // Expects the names under data.Name; the array is sized to the response and
                    // filled in order, then the dialog opens for the row whose tap started the
                    // download.
                    val jsonArray = JSONObject(data).getJSONObject("data").getJSONArray("Name")
                    nanihalGotraList = arrayOfNulls(jsonArray.length())
                    for (i in 0 until jsonArray.length()) {
                        nanihalGotraList[i] = jsonArray.getString(i)
                    }
                    showNanihalGotraDialog(position)
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@MatchMakingAddActivity, errorMessage, null)
            }
        })
    }

    /**
     * Both the toolbar back arrow and the confirmed success dialog leave through here, so
     * Utility.killActivity runs after the default back handling in each case.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }
}
