/*
 * Lets the user edit the search filters held on the ApplicationLoader singleton. On creation, init
 * copies the stored values into the text fields, radio buttons and labels. Search (searchData)
 * writes the form back to the singleton through the matching setters, sets RESULT_OK and closes;
 * no search request is made here. The native and city pickers fetch their options from the API on
 * the first tap and cache them in nativeList and cityList. They then show a dialog whose entry 0
 * is a prompt that clears the label.
 */
package com.pelvara.rjmp.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivitySearchFamilyFilterBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.utils.Utility
import org.json.JSONObject
import java.util.Locale

class SearchFamilyFilterSecondActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchFamilyFilterBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    /**
     * Empty until callNativeList succeeds, and onClickNative treats empty as "not fetched yet".
     * Once filled, index 0 holds the prompt and indices 1..n hold the server names, so 3 names
     * give an array of size 4.
     */
    internal var nativeList = arrayOf<String>()
    /**
     * Same layout and empty-means-unfetched rule as nativeList, filled by callCityList.
     */
    internal var cityList = arrayOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFamilyFilterBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text =
                "RJMP - " + resources.getString(R.string.str_search_family)
            appBarbinding.tvTitle.isSelected = true
            appBarbinding.llRight.visibility = View.INVISIBLE
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            // Routes through the overridden onBackPressed, so the toolbar arrow closes the screen
            // the same way searchData does.
            appBarbinding.llLeft.setOnClickListener { onBackPressed() }

            binding.tvNative.setOnClickListener { onClickNative() }
            binding.tvCity.setOnClickListener { onClickCity() }
            binding.btnSearch.setOnClickListener { searchData() }

            // Runs after the binding and listeners are set up, because it writes straight into the
            // bound views.
            init()
        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }
    }

    private fun init() {
        try {
            // searchData writes these same singleton properties, so reopening the screen shows the
            // filters last submitted.
            val registeredNo = ApplicationLoader.getInstance().registeredNo
            val age = ApplicationLoader.getInstance().age
            val name = ApplicationLoader.getInstance().name
            val maritalStatus = ApplicationLoader.getInstance().maritalStatus
            val searchType = ApplicationLoader.getInstance().searchType
            val gender = ApplicationLoader.getInstance().gender
            val nativeData = ApplicationLoader.getInstance().nativeData
            val cityData = ApplicationLoader.getInstance().cityData
            val eligibleForMarriage = ApplicationLoader.getInstance().isEligibleForMarriage
            val mobile = ApplicationLoader.getInstance().mobile
            val businessType = ApplicationLoader.getInstance().businessType
            val surname = ApplicationLoader.getInstance().surname
            val address = ApplicationLoader.getInstance().address

            binding.etRegisteredNo.setText(registeredNo)
            binding.etAge.setText(age)
            binding.etName.setText(name)
            binding.etMobileNumber.setText(mobile)
            binding.etBusinessType.setText(businessType)
            binding.etSurname.setText(surname)
            binding.etAddress.setText(address)
            // A stored value other than "", "single" or "married" matches no branch and leaves the
            // three buttons as the layout set them.
            if (maritalStatus.isEmpty()) {
                binding.rbSingle.isChecked = false
                binding.rbMarried.isChecked = false
                binding.rbElligibleForMarriage.isChecked = false
            } else if (maritalStatus.equals("single", ignoreCase = true)) {
                binding.rbSingle.isChecked = true
                binding.rbMarried.isChecked = false
                binding.rbElligibleForMarriage.isChecked = false
            } else if (maritalStatus.equals("married", ignoreCase = true)) {
                binding.rbSingle.isChecked = false
                binding.rbMarried.isChecked = true
                binding.rbElligibleForMarriage.isChecked = false
            }
            // Checked after marital status, so it overrides it: stored "married" plus eligible
            // true leaves only rbElligibleForMarriage checked.
            if (eligibleForMarriage) {
                binding.rbSingle.isChecked = false
                binding.rbMarried.isChecked = false
                binding.rbElligibleForMarriage.isChecked = true
            }
            // Accepts the same strings searchData stores, "AllMember" and "MainMember", compared
            // without case; any other value leaves both buttons untouched.
            if (searchType.isEmpty()) {
                binding.rbAllMember.isChecked = false
                binding.rbMainMember.isChecked = false
            } else if (searchType.equals("AllMember", ignoreCase = true)) {
                binding.rbAllMember.isChecked = true
                binding.rbMainMember.isChecked = false
            } else if (searchType.equals("MainMember", ignoreCase = true)) {
                binding.rbAllMember.isChecked = false
                binding.rbMainMember.isChecked = true
            }
            // Mirrors the "male"/"female" strings searchData stores; an empty value unchecks both.
            if (gender.isEmpty()) {
                binding.rbMale.isChecked = false
                binding.rbFemale.isChecked = false
            } else if (gender.equals("male", ignoreCase = true)) {
                binding.rbMale.isChecked = true
                binding.rbFemale.isChecked = false
            } else if (gender.equals("female", ignoreCase = true)) {
                binding.rbMale.isChecked = false
                binding.rbFemale.isChecked = true
            }

            // Shown exactly as stored; a value picked from the dialog was already uppercased
            // there.
            binding.tvNative.text = nativeData

            binding.tvCity.text = cityData
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    private fun onClickNative() {
        // Reaches the server only while the cache is empty. After a successful fetch every later
        // tap reuses nativeList; after a failed fetch the next tap tries again.
        if (nativeList.isNotEmpty()) showNativeDialog() else callNativeList()
    }

    private fun showNativeDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_native)
        builder.setItems(nativeList) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // the first entry is the prompt, choosing it clears the field
            if (which == 0) {
                binding.tvNative.text = ""
            } else {
                // Here which indexes nativeList directly because the dialog items are that same
                // array; the chosen name is uppercased with the default locale before it is shown
                // and later saved.
                binding.tvNative.text = nativeList[which].uppercase(Locale.getDefault())
            }
        }
        builder.create().show()
    }

    private fun callNativeList() {
        // Expects a body shaped like {"data":{"Name":[...]}}. A missing key or a non-JSON body
        // throws inside onSuccess and is only logged, with no dialog shown.
        ApiCallingHelper().callGetApi(
            this,
            "Member/getListType/nativelist",
            object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val dataObject = jsonObject.getJSONObject("data")
                        val array = dataObject.getJSONArray("Name")
                        // One slot larger than the server array so that slot 0 holds the prompt,
                        // e.g. ["A","B"] becomes [prompt,"A","B"].
                        nativeList = Array(array.length() + 1) { "" }
                        nativeList[0] = resources.getString(R.string.str_select_native)
                        for (i in 0 until array.length()) {
                            nativeList[i + 1] = array.getString(i)
                        }
                        // Opens the picker as soon as the list is built, so the first tap both
                        // fetches and shows it.
                        showNativeDialog()
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }

                // Reports the error in a dialog; nativeList is left as it was, so an empty list is
                // fetched again on the next tap.
                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(
                        this@SearchFamilyFilterSecondActivity,
                        errorMessage,
                        null
                    )
                }
            })
    }

    private fun onClickCity() {
        // Same fetch-once-then-reuse rule as onClickNative, applied to cityList.
        if (cityList.isNotEmpty()) showCityDialog() else callCityList()
    }

    private fun showCityDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_city)
        builder.setItems(cityList) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            if (which == 0) {
                binding.tvCity.text = ""
            } else {
                // Same mapping as the native picker: entry 0 clears the label, and any other entry
                // is uppercased with the default locale.
                binding.tvCity.text = cityList[which].uppercase(Locale.getDefault())
            }
        }
        builder.create().show()
    }

    private fun callCityList() {
        ApiCallingHelper().callGetApi(
            this,
            "Member/getListType/citylist",
            object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val dataObject = jsonObject.getJSONObject("data")
                        val array = dataObject.getJSONArray("Name")
                        // Sized one larger to reserve index 0 for the city prompt ahead of the
                        // server names.
                        cityList = Array(array.length() + 1) { "" }
                        cityList[0] = resources.getString(R.string.str_select_city)
                        for (i in 0 until array.length()) {
                            cityList[i + 1] = array.getString(i)
                        }
                        showCityDialog()
                    } catch (e: Exception) {
                        LogHelper.e(e.message!!)
                    }
                }

                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(
                        this@SearchFamilyFilterSecondActivity,
                        errorMessage,
                        null
                    )
                }
            })
    }

    /**
     * Writes each field back in the same string forms init reads, so a save followed by reopening
     * restores the form.
     */
    private fun searchData() {
        ApplicationLoader.getInstance().setRegisteredNo(binding.etRegisteredNo.text.toString())
        ApplicationLoader.getInstance().setAge(binding.etAge.text.toString())
        ApplicationLoader.getInstance().setName(binding.etName.text.toString())
        ApplicationLoader.getInstance().setMobile(binding.etMobileNumber.text.toString())
        ApplicationLoader.getInstance().setBusinessType(binding.etBusinessType.text.toString())
        ApplicationLoader.getInstance().setSurname(binding.etSurname.text.toString())
        ApplicationLoader.getInstance().setAddress(binding.etAddress.text.toString())

        // Stores "" whenever neither single nor married is checked, for example when only the
        // eligible option is chosen.
        if (binding.rbSingle.isChecked) ApplicationLoader.getInstance().setMaritalStatus("single")
        else if (binding.rbMarried.isChecked) ApplicationLoader.getInstance()
            .setMaritalStatus("married")
        else ApplicationLoader.getInstance().setMaritalStatus("")

        // Saved as its own boolean, independent of the marital status string, which is why init
        // applies it after that string.
        ApplicationLoader.getInstance()
            .setEligibleForMarriage(binding.rbElligibleForMarriage.isChecked)

        if (binding.rbAllMember.isChecked) ApplicationLoader.getInstance()
            .setSearchType("AllMember") else if (binding.rbMainMember.isChecked) ApplicationLoader.getInstance()
            .setSearchType("MainMember") else ApplicationLoader.getInstance().setSearchType("")

        if (binding.rbMale.isChecked) ApplicationLoader.getInstance()
            .setGender("male") else if (binding.rbFemale.isChecked) ApplicationLoader.getInstance()
            .setGender("female") else ApplicationLoader.getInstance().setGender("")

        // Read from the label text, so a field cleared through the prompt entry is saved as "".
        ApplicationLoader.getInstance().setNativeData(binding.tvNative.text.toString())
        ApplicationLoader.getInstance().setCityData(binding.tvCity.text.toString())
        // Must be set before the screen closes so the caller's result callback sees success;
        // leaving by the back arrow skips this and keeps Android's default RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    /**
     * Replaces the default back handling with Utility.killActivity; the toolbar arrow, the system
     * back action and searchData all close the screen through here.
     */
    override fun onBackPressed() {
        Utility.killActivity(this)
    }
}
