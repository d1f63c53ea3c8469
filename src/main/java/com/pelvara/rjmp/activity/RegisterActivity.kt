/*
 * Runs a three-page registration wizard in a ViewPager, with pages for registered info,
 * professional details and references. The toolbar's right button validates the pages in order and
 * moves the pager forward until the last page. From there it sends the collected multipart parts
 * either to register a new member or to update an existing one, chosen by whether the stored
 * register member id is zero. viewPagerModels is the same list object the PagerAdapter holds, so
 * fragments that the adapter restores replace the stored ones, and validation and forwarded
 * results reach the fragments on screen. Fragments can also ask for a date through getDateDialog,
 * and callReapplied collects a comment and posts a reapply status.
 */
package com.pelvara.rjmp.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelvara.rjmp.ApplicationLoader
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityRegisterBinding
import com.pelvara.rjmp.databinding.ToolbarMainTabBinding
import com.pelvara.rjmp.fragments.RegisterProfessionalInfoFragment
import com.pelvara.rjmp.fragments.RegisterReferenceFragment
import com.pelvara.rjmp.fragments.RegisterRegisteredInfoFragment
import com.pelvara.rjmp.helper.DateHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.interfaces.OnGetDateClickListener
import com.pelvara.rjmp.models.ViewPagerModel
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.MultipartBody

import org.json.JSONObject

class RegisterActivity : AppCompatActivity() {
    private lateinit var appBarbinding: ToolbarMainTabBinding
    private lateinit var binding: ActivityRegisterBinding
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * init replaces this list and hands the same object to PagerAdapter, so the adapter's writes
     * in instantiateItem show up here.
     */
    private var viewPagerModels = ArrayList<ViewPagerModel>()
    /**
     * Set to the current moment in init; the picker listener compares each picked date against it.
     */
    private lateinit var calenderBirthDate: Calendar
    /**
     * year, month and day first hold today's date from init, with month zero-based as Calendar
     * gives it; each pick overwrites them.
     */
    internal var year: Int = 0
    internal var month: Int = 0
    internal var day: Int = 0
    internal var hour: Int = 0
    internal var minute: Int = 0
    /**
     * Set by getDateDialog and called only when a picked date passes the comparison; if it is
     * null, the pick is silently dropped.
     */
    private var onGetDateClickListener: OnGetDateClickListener? = null
    internal var id: Int = 0
    var city = ""
    /**
     * Current page index, updated while scrolling and on selection; onActivityResult and
     * onRequestPermissionsResult use it to choose the fragment.
     */
    internal var positionForFragment: Int = 0
    /**
     * Kept in a field so the dialog's Yes handler can read the comment typed in callReapplied.
     */
    private var editText: EditText? = null
    /**
     * onClickRight empties all three lists before any validation runs, then concatenates them in
     * page order into one request.
     */
    var multiPartBodyRegisteredList: ArrayList<MultipartBody.Part> = ArrayList()
    var multiPartBodyProfessionalList: ArrayList<MultipartBody.Part> = ArrayList()
    var multiPartBodyReferenceList: ArrayList<MultipartBody.Part> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView, and appBar is the toolbar's own
        // binding inside it.
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        appBarbinding = binding.appBar
        setContentView(binding.root)
        // Any setup failure is only logged, so the screen keeps whatever was configured before the
        // exception.
        try {
            setSupportActionBar(appBarbinding.toolBar)
            appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_register)
            appBarbinding.tvTitle.isSelected = true
            appBarbinding.llRight.visibility = View.VISIBLE
            // The label starts as next because page 0 opens first; onClickRight also checks this
            // text before sending.
            appBarbinding.tvRight.setText(R.string.str_next)
            appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_white_back)
            appBarbinding.llLeft.setOnClickListener { onClickLeft() }
            appBarbinding.llRight.setOnClickListener { onClickRight() }
            ApplicationLoader.getInstance().getPlacesClient()
            init()
        } catch (e: Exception) {
            LogHelper.e("oncreateex", e.message!!)
        }

    }

    private fun init() {
        try {
            viewPagerModels = ArrayList<ViewPagerModel>()
            // Order matters: onClickRight casts indices 0, 1 and 2 to these three fragment types,
            // and onPageSelected ties index 2 to the final action label.
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_registered_info),
                    RegisterRegisteredInfoFragment()
                )
            )
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_professional_details),
                    RegisterProfessionalInfoFragment()
                )
            )
            viewPagerModels.add(
                ViewPagerModel(
                    resources.getString(R.string.str_reference),
                    RegisterReferenceFragment()
                )
            )
            // With three pages, a limit of 2 keeps every page alive from any position, so no
            // fragment is torn down while the user moves between tabs.
            binding.viewPager.setOffscreenPageLimit(2)
            pagerAdapter = PagerAdapter(supportFragmentManager, viewPagerModels)
            binding.viewPager.adapter = pagerAdapter
            // setupWithViewPager builds one tab per adapter page, so the getTabAt calls below find
            // tabs 0 to 2.
            appBarbinding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // During a drag, position is the page on the left of the visible pair, so
                // positionForFragment can briefly name the previous page.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    positionForFragment = position
                }

                override fun onPageSelected(position: Int) {
                    positionForFragment = position
                    // Pages 0 and 1 show next. Page 2 shows register when the stored member id is
                    // 0 and update otherwise; onClickRight refuses to send while the label still
                    // reads next.
                    if (position == 0 || position == 1) {
                        appBarbinding.tvRight.setText(R.string.str_next)
                    } else if (position == 2) {
                        if (ApplicationLoader.getInstance().getRegisterMemberId() == 0) {
                            appBarbinding.tvRight.setText(R.string.str_register)
                        } else {
                            appBarbinding.tvRight.setText(R.string.str_update)
                        }
                    }
                    Utility.hideKeyboard(this@RegisterActivity, appBarbinding.tabLayout)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Each tab gets its own inflated view carrying the adapter's title, replacing the
            // default tab text.
            var tabView = LayoutInflater.from(this).inflate(R.layout.tab_view_profile, null)
            var tabText = tabView.findViewById<TextView>(R.id.tvText)
            tabText.text = pagerAdapter.getPageTitle(0)
            appBarbinding.tabLayout.getTabAt(0)!!.setCustomView(tabView)

            tabView = LayoutInflater.from(this).inflate(R.layout.tab_view_profile, null)
            tabText = tabView.findViewById(R.id.tvText)
            tabText.text = pagerAdapter.getPageTitle(1)
            appBarbinding.tabLayout.getTabAt(1)!!.setCustomView(tabView)

            tabView = LayoutInflater.from(this).inflate(R.layout.tab_view_profile, null)
            tabText = tabView.findViewById(R.id.tvText)
            tabText.text = pagerAdapter.getPageTitle(2)
            appBarbinding.tabLayout.getTabAt(2)!!.setCustomView(tabView)

            // This snapshot of now is both the initial picker date and the reference for rejecting
            // picked dates.
            calenderBirthDate = Calendar.getInstance()
            year = calenderBirthDate.get(Calendar.YEAR)
            month = calenderBirthDate.get(Calendar.MONTH)
            day = calenderBirthDate.get(Calendar.DATE)
            hour = calenderBirthDate.get(Calendar.HOUR_OF_DAY)
            minute = calenderBirthDate.get(Calendar.MINUTE)
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }

    }

    /**
     * Yes with non-empty text posts the reapply status, Yes with empty text shows a prompt, and No
     * only closes; whitespace-only text counts as non-empty.
     */
    fun callReapplied() {
        val dialog = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_edittext, null)
        dialog.setView(dialogView)
        var tvTitle = inflater.inflate(R.layout.dialog_title, null) as TextView
        tvTitle.setText(R.string.str_enter_comment)
        dialog.setCustomTitle(tvTitle)
        editText = dialogView.findViewById(R.id.etText)
        editText!!.setHint(R.string.str_enter_comment)
        dialog.setPositiveButton(R.string.str_yes) { dialog, which ->
            dialog.dismiss()
            if (editText != null) {
                if (editText!!.text.toString().length == 0) {
                    ToastHelper.displayInfo("Please Enter Comment")
                } else {
                    callApiReapplied(editText!!.text.toString())
                }
            }
        }
        dialog.setTitle("Enter Comment")
        dialog.setNegativeButton(
            R.string.str_no
        ) { dialog, which -> dialog.dismiss() }
        dialog.create().show()
    }

    /**
     * Sends memberid, the fixed status Reapplied, the stored mobile number and the comment as
     * JSON. On success the message is shown with a listener that runs back handling; on failure
     * the error is shown with no listener.
     */
    private fun callApiReapplied(comment: String) {
        val requestObject = JsonObject()
        requestObject.addProperty(
            "memberid",
            ApplicationLoader.getInstance().getRegisterMemberId()
        )
        requestObject.addProperty("Status", "Reapplied")
        requestObject.addProperty("MobileNo", ApplicationLoader.getInstance().getMobiler())
        requestObject.addProperty("Comment", comment)
        ApiCallingHelper().callPostApi(this, "AdminMember/updateMemberStatus",
            requestObject, object : ApiCallingInterface {
                override fun onSuccess(response: String, message: String) {
                    ToastHelper.displayDialog(
                        this@RegisterActivity, message,
                        ReapplyItemClickListener(this@RegisterActivity)
                    )
                }

                override fun onFailure(errorMessage: String) {
                    ToastHelper.displayDialog(this@RegisterActivity, errorMessage, null)
                }
            })
    }


    /**
     * Activity.showDialog builds the dialog through onCreateDialog only the first time for an id
     * and reuses it after that, so later calls swap the callback but keep the same picker.
     */
    fun getDateDialog(onGetDateClickListener: OnGetDateClickListener) {
        this.onGetDateClickListener = onGetDateClickListener
        showDialog(1000)
    }

    // Dialog id 1000 is the date picker requested by getDateDialog
    override fun onCreateDialog(id: Int): Dialog? {
        if (id == 1000) {
            return DatePickerDialog(this, pickerListener, year, month, day)
        }
        return null
    }

    /**
     * Rebuilds the pick as a dd/MM/yyyy string, parses it and lets DateHelper.compareDate decide
     * against the current date: true rejects the pick with a message, false passes the formatted
     * date to the stored callback.
     */
    private val pickerListener = DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
        year = selectedYear
        // Stored one-based so the string below parses to the picked day; picking the third month
        // gives selectedMonth 2 and stores 3.
        month = selectedMonth + 1
        day = selectedDay
        try {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            val selectedDate = sdf.parse("$day/$month/$year")
            if (DateHelper.compareDate(calenderBirthDate.time, selectedDate!!)) {
                ToastHelper.displayInfo(R.string.str_select_proper_date)
            } else {
                // The resource format receives day, month and year in that order.
                onGetDateClickListener?.onClick(String.format(resources.getString(R.string.str_question_splash_question_splash_question), day, month, year))
            }
        } catch (e: Exception) {
            LogHelper.e(e.message!!)
        }
    }


    /**
     * Validation restarts from page 0 on every press. A failing page stops the press, and a
     * passing page 0 or 1 that is also the current page moves the pager forward one step. A
     * request goes out only from page 2, after all three pages validate and the label no longer
     * reads next.
     */
    fun onClickRight() {
        multiPartBodyRegisteredList = ArrayList()
        multiPartBodyProfessionalList = ArrayList()
        multiPartBodyReferenceList = ArrayList()
        if (!(viewPagerModels[0].fragment as RegisterRegisteredInfoFragment).checkValidation()) {
            return
        } else if (binding.viewPager.currentItem == 0) {
            binding.viewPager.currentItem = 1
            return
        } else if (!(viewPagerModels[1].fragment as RegisterProfessionalInfoFragment).checkValidation()) {
            return
        } else if (binding.viewPager.currentItem == 1) {
            binding.viewPager.currentItem = 2
            return
        } else if (!(viewPagerModels[2].fragment as RegisterReferenceFragment).checkValidation()) {
            return
        } else if (appBarbinding.tvRight.text.toString()
                .equals(resources.getString(R.string.str_next), ignoreCase = true)) {
            return
        }
        // Used for new registrations. It reads data.memberid and data.imgpath from the response,
        // stores the session state, then offers to open the profile; a parse failure is only
        // logged, so no dialog appears.
        val apiCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    val innerDataObject = JSONObject(response).getJSONObject("data")
                    ApplicationLoader.getInstance().setMemberId(innerDataObject.getInt("memberid"))
                    ApplicationLoader.getInstance().setLoginName(ApplicationLoader.getInstance().getMobiler())
                    ApplicationLoader.getInstance().setLoggedUser(true)
                    ApplicationLoader.getInstance().setShowCall(false)
                    ApplicationLoader.getInstance().setShowMemberData(true)
                    ApplicationLoader.getInstance().setImagePath(innerDataObject.getString("imgpath"))

                    openViewComplete()
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }

            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayInfo(errorMessage)
            }

        }

        // Used for updates. It shows the server message with a listener that runs back handling.
        val updateCallingInterface = object : ApiCallingInterface {
            override fun onSuccess(response: String, message: String) {
                try {
                    ToastHelper.displayDialog(
                        this@RegisterActivity, message,
                        UpdateItemClickListener(this@RegisterActivity)
                    )
                } catch (e: Exception) {
                    LogHelper.e(e.message!!)
                }

            }

            override fun onFailure(errorMessage: String) {
                ToastHelper.displayInfo(errorMessage)
            }

        }
        val multiPartBodyList = ArrayList<MultipartBody.Part>()
        multiPartBodyList.addAll(multiPartBodyRegisteredList)
        multiPartBodyList.addAll(multiPartBodyProfessionalList)
        multiPartBodyList.addAll(multiPartBodyReferenceList)

        // A stored member id of 0 selects the register endpoint. Any other id goes into the update
        // path, so id 42 calls member/updateMember/42 and adds the stored photo as an imgpath form
        // field.
        if (ApplicationLoader.getInstance().getRegisterMemberId() == 0) {
            ApiCallingHelper().callMultipartApi(
                this,
                "login/registerMember",
                multiPartBodyList,
                apiCallingInterface
            )
        } else {
            val photoUrl = ApplicationLoader.getInstance().getRegisterPhoto()
            multiPartBodyList.add(
                MultipartBody.Part.createFormData(
                    "imgpath",
                    photoUrl
                )
            )
            ApiCallingHelper().callMultipartApi(
                this,
                "member/updateMember/" + ApplicationLoader.getInstance().getRegisterMemberId(),
                multiPartBodyList,
                updateCallingInterface
            )
        }

    }

    /**
     * Yes closes this screen and opens ViewProfileActivity; No runs the back handling.
     */
    private fun openViewComplete() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.str_open_detail_message)
        builder.setPositiveButton(R.string.str_yes) { dialog, which ->
            finish()
            Utility.callActivity(this@RegisterActivity, ViewProfileActivity::class.java)
        }.setNegativeButton(R.string.str_no) { dialog, which -> onBackPressed() }

        builder.create().show()
    }

    fun onClickLeft() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utility.killActivity(this)
    }


    /**
     * Only RESULT_OK results are forwarded, and only when the current page is the registered info
     * or professional details fragment; the reference page receives none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (viewPagerModels[positionForFragment].fragment is RegisterRegisteredInfoFragment) {
                (viewPagerModels[positionForFragment].fragment as RegisterRegisteredInfoFragment).onActivityResult(requestCode, resultCode, data)
            } else if (viewPagerModels[positionForFragment].fragment is RegisterProfessionalInfoFragment) {
                (viewPagerModels[positionForFragment].fragment as RegisterProfessionalInfoFragment).onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission results go to the fragment at positionForFragment, cast to the registered
        // info fragment type.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (viewPagerModels[positionForFragment].fragment as RegisterRegisteredInfoFragment)
            .onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * getItem returns the fragment instances already stored in viewPagerModels rather than new
     * ones, so the activity can call validation on the same objects the pager shows. After a
     * re-creation the pager restores its saved fragments without getItem; instantiateItem puts
     * those in the list instead.
     */
    inner class PagerAdapter(fm: FragmentManager, internal var viewPagerModels: ArrayList<ViewPagerModel>) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return viewPagerModels[position].fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            // Writing back at the same index keeps list indices equal to pager positions, which
            // onClickRight and the result forwarding rely on.
            viewPagerModels[position].fragment = fragment
            return fragment
        }

        override fun getCount(): Int {
            return viewPagerModels.size
        }

        /**
         * These titles are also what init places into the custom tab views.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return viewPagerModels[position].title
        }
    }
}
