/*
 * Edits the filters for a member search, which are kept in the ApplicationLoader singleton so the
 * results screen can read them. Each time the screen comes to the foreground, setData copies the
 * stored filters into the form. The native and city pickers fetch their option lists from the
 * server on the first tap and then reuse them from nativeList and cityList. searchData writes
 * every field back to ApplicationLoader and only then opens SearchFamilyActivity, so the stored
 * filters are always in place before the results screen starts.
 */
package com.pelvara.rjmp.activity

import android.content.Intent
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

class SearchFamilyFilterActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchFamilyFilterBinding
    private lateinit var appBarbinding: ToolbarMainBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFamilyFilterBinding.inflate(layoutInflater)
        // The toolbar comes from an included layout, so its binding must be taken before
        // setSupportActionBar uses its toolBar.
        appBarbinding = binding.appBar
        setContentView(binding.root)
        setSupportActionBar(appBarbinding.toolBar)

        appBarbinding.tvTitle.text = "Community Directory - " + resources.getString(R.string.str_search_family)
        appBarbinding.tvTitle.isSelected = true
        // INVISIBLE rather than GONE keeps the right slot's space, so the title's position is
        // unchanged.
        appBarbinding.llRight.visibility = View.INVISIBLE

        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
        appBarbinding.llLeft.setOnClickListener {
            onBackPressed()
        }

        binding.tvNative.setOnClickListener { onClickNative() }
        binding.tvCity.setOnClickListener { onClickCity() }
        binding.btnSearch.setOnClickListener { searchData() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so coming back from the results screen
        // reloads the stored filters; edits not saved by searchData are replaced at that point.
        setData()
    }

    /**
     * Only reads ApplicationLoader; any exception aborts the remaining bindings and is logged
     * without a message to the user.
     */
    private fun setData() {
        try {
            val registeredNo = ApplicationLoader.getInstance().getRegisteredNo()
            val age = ApplicationLoader.getInstance().getAge()
            val name = ApplicationLoader.getInstance().getName()
            val maritalStatus = ApplicationLoader.getInstance().getMaritalStatus()
            val searchType = ApplicationLoader.getInstance().getSearchType()
            val gender = ApplicationLoader.getInstance().getGender()
            val nativeData = ApplicationLoader.getInstance().getNativeData()
            val cityData = ApplicationLoader.getInstance().getCityData()
            val eligibleForMarriage = ApplicationLoader.getInstance().isEligibleForMarriage()
            val mobile = ApplicationLoader.getInstance().getMobile()
            val businessType = ApplicationLoader.getInstance().getBusinessType()
            val surname = ApplicationLoader.getInstance().getSurname()
            val address = ApplicationLoader.getInstance().getAddress()

            binding.etRegisteredNo.setText(registeredNo)
            binding.etAge.setText(age)
            binding.etName.setText(name)
            binding.etMobileNumber.setText(mobile)
            binding.etBusinessType.setText(businessType)
            binding.etSurname.setText(surname)
            binding.etAddress.setText(address)

            // All three marital options are cleared first so a check left from an earlier resume
            // does not survive when the stored value has changed.
            binding.rbSingle.isChecked = false
            binding.rbMarried.isChecked = false
            binding.rbElligibleForMarriage.isChecked = false

            // The match ignores case; any value other than single or married leaves all three
            // unchecked.
            if (maritalStatus.lowercase() == "single") {
                binding.rbSingle.isChecked = true
            } else if (maritalStatus.lowercase() == "married") {
                binding.rbMarried.isChecked = true
            }

            // The eligibility flag overrides marital status, so a stored "married" with eligible
            // true shows only rbElligibleForMarriage as checked.
            if (eligibleForMarriage) {
                binding.rbSingle.isChecked = false
                binding.rbMarried.isChecked = false
                binding.rbElligibleForMarriage.isChecked = true
            }

            // An empty value clears both options, but an unrecognised non-empty value matches no
            // branch and leaves whatever check state the buttons already had.
            if (searchType.isEmpty()) {
                binding.rbAllMember.isChecked = false
                binding.rbMainMember.isChecked = false
            } else if (searchType.equals("AllMember", true)) {
                binding.rbAllMember.isChecked = true
                binding.rbMainMember.isChecked = false
            } else if (searchType.equals("MainMember", true)) {
                binding.rbAllMember.isChecked = false
                binding.rbMainMember.isChecked = true
            }

            if (gender.isEmpty()) {
                binding.rbMale.isChecked = false
                binding.rbFemale.isChecked = false
            } else if (gender.equals("male", true)) {
                binding.rbMale.isChecked = true
                binding.rbFemale.isChecked = false
            } else if (gender.equals("female", true)) {
                binding.rbMale.isChecked = false
                binding.rbFemale.isChecked = true
            }

            binding.tvNative.text = nativeData
            binding.tvCity.text = cityData

        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * Serves as a cache, and an empty array means it has not been loaded yet. Index 0 holds the
     * prompt text and the server names start at index 1.
     */
    internal var nativeList: Array<String?> = arrayOf()
    fun onClickNative() {
        // A failed or unparsable fetch leaves the list empty, so the next tap tries the server
        // again.
        if (nativeList.isEmpty()) {
            callNativeList()
        } else {
            showNativeDialog()
        }
    }

    private fun showNativeDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_native)
        builder.setItems(nativeList) { dialog, which ->
            dialog.dismiss()
            // Index 0 is the prompt, so choosing it clears the field. Any other entry is shown
            // uppercased in the default locale, so "abc" becomes "ABC".
            if (which != 0) {
                binding.tvNative.text = nativeList[which]?.uppercase(Locale.getDefault())
            } else {
                binding.tvNative.text = ""
            }
        }
        builder.create().show()
    }

    private fun callNativeList() {
        // The response is expected as an object whose "data" object holds a "Name" array of
        // strings; a missing key throws and is only logged.
        ApiCallingHelper().callGetApi(this, "Member/getListType/nativelist", object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val dataObject = jsonObject.getJSONObject("data")
                    val jsonArray = dataObject.getJSONArray("Name")
                    // One extra slot is reserved for the prompt, so three names give an array of
                    // four.
                    nativeList = arrayOfNulls(jsonArray.length() + 1)

                    nativeList[0] = resources.getString(R.string.str_select_native)
                    for (i in 0 until jsonArray.length()) {
                        nativeList[i + 1] = jsonArray.getString(i)
                    }

                    // The dialog opens right after loading, so the first tap still ends in the
                    // picker.
                    showNativeDialog()

                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            // The list stays empty on failure, and the error text is shown in a dialog.
            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@SearchFamilyFilterActivity, errorMessage, null)
            }
        })
    }

    /**
     * Works like nativeList: empty means not loaded yet, and index 0 is the prompt.
     */
    internal var cityList: Array<String?> = arrayOf()
    fun onClickCity() {
        if (cityList.isEmpty()) {
            callCityList()
        } else {
            showCityDialog()
        }
    }

    private fun showCityDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.str_select_city)
        builder.setItems(cityList) { dialog, which ->
            dialog.dismiss()
            // Works like the native picker: the prompt clears the field, and any other choice is
            // uppercased.
            if (which != 0) {
                binding.tvCity.text = cityList[which]?.uppercase(Locale.getDefault())
            } else {
                binding.tvCity.text = ""
            }
        }
        builder.create().show()
    }

    private fun callCityList() {
        // This uses the same request and response shape as callNativeList, differing only in the
        // list type in the path.
        ApiCallingHelper().callGetApi(this, "Member/getListType/citylist", object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val dataObject = jsonObject.getJSONObject("data")
                    val jsonArray = dataObject.getJSONArray("Name")
                    // One extra slot is reserved for the city prompt at index 0.
                    cityList = arrayOfNulls(jsonArray.length() + 1)

                    cityList[0] = resources.getString(R.string.str_select_city)
                    for (i in 0 until jsonArray.length()) {
                        cityList[i + 1] = jsonArray.getString(i)
                    }

                    showCityDialog()
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }
            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayDialog(this@SearchFamilyFilterActivity, errorMessage, null)
            }
        })
    }

    /**
     * This is the only place the form is saved. Every filter is overwritten, including the empty
     * ones, so clearing a field here also clears it in the stored search.
     */
    private fun searchData() {
        ApplicationLoader.getInstance().setRegisteredNo(binding.etRegisteredNo.text.toString())
        ApplicationLoader.getInstance().setAge(binding.etAge.text.toString())
        ApplicationLoader.getInstance().setName(binding.etName.text.toString())
        ApplicationLoader.getInstance().setMobile(binding.etMobileNumber.text.toString())
        ApplicationLoader.getInstance().setBusinessType(binding.etBusinessType.text.toString())
        ApplicationLoader.getInstance().setSurname(binding.etSurname.text.toString())
        ApplicationLoader.getInstance().setAddress(binding.etAddress.text.toString())

        // If both were somehow checked, single wins; with neither checked the status is stored as
        // an empty string, which setData reads back as no selection.
        if (binding.rbSingle.isChecked) {
            ApplicationLoader.getInstance().setMaritalStatus("single")
        } else if (binding.rbMarried.isChecked) {
            ApplicationLoader.getInstance().setMaritalStatus("married")
        } else {
            ApplicationLoader.getInstance().setMaritalStatus("")
        }

        // This is stored separately from marital status, which setData then lets override the
        // marital radio buttons on the next resume.
        ApplicationLoader.getInstance().setEligibleForMarriage(binding.rbElligibleForMarriage.isChecked)

        if (binding.rbAllMember.isChecked) {
            ApplicationLoader.getInstance().setSearchType("AllMember")
        } else if (binding.rbMainMember.isChecked) {
            ApplicationLoader.getInstance().setSearchType("MainMember")
        } else {
            ApplicationLoader.getInstance().setSearchType("")
        }

        if (binding.rbMale.isChecked) {
            ApplicationLoader.getInstance().setGender("male")
        } else if (binding.rbFemale.isChecked) {
            ApplicationLoader.getInstance().setGender("female")
        } else {
            ApplicationLoader.getInstance().setGender("")
        }

        // Saved exactly as displayed, uppercased or empty, which is the form setData puts back
        // into the text views.
        ApplicationLoader.getInstance().setNativeData(binding.tvNative.text.toString())
        ApplicationLoader.getInstance().setCityData(binding.tvCity.text.toString())

        // This runs last, so the results screen starts only after every filter has been written.
        Utility.callActivity(this, Intent(this, SearchFamilyActivity::class.java))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back from the system and from the toolbar's left button (through llLeft) both end here,
        // so both close the screen through Utility.killActivity rather than the default handling.
        Utility.killActivity(this)
    }
}
