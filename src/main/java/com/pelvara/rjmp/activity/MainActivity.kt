/*
 * Hosts the main screen: a toolbar, a navigation drawer with dashboard, settings and logout rows,
 * and a container that shows one fragment at a time. onCreate wires the toolbar and then calls
 * init, which attaches the drawer listeners and opens the dashboard through onClickDrawerMenus.
 * That method clears the drawer highlights and then either swaps fragments through loadFragment or
 * asks the user to confirm logout. Each loadFragment updates the toolbar at once but commits the
 * fragment 250 ms later. onResume reloads the drawer's photo and name from the server each time
 * the screen returns.
 */
package com.pelvara.rjmp.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelvara.rjmp.R
import com.pelvara.rjmp.api.ApiCallingHelper
import com.pelvara.rjmp.api.ApiCallingInterface
import com.pelvara.rjmp.databinding.ActivityMainBinding
import com.pelvara.rjmp.databinding.DrawerLayoutBinding
import com.pelvara.rjmp.databinding.ToolbarMainBinding
import com.pelvara.rjmp.fragments.DashboardFragment
import com.pelvara.rjmp.fragments.SettingsFragment
import com.pelvara.rjmp.helper.JsonHelper
import com.pelvara.rjmp.helper.LogHelper
import com.pelvara.rjmp.helper.LoginHelper
import com.pelvara.rjmp.helper.ToastHelper
import com.pelvara.rjmp.utils.Utility
import com.google.gson.JsonObject
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarbinding: ToolbarMainBinding
    lateinit var drawerLayoutBinding: DrawerLayoutBinding

    /**
     * Returns the first visible fragment in the fragment manager's list, or null if none is
     * visible. Because commits are posted 250 ms late, for that window it still reports the
     * previous fragment.
     */
    private val visibleFragment: Fragment?
        get() {
            val fragments: List<Fragment?> = supportFragmentManager.fragments
            for (fragment in fragments)
                if (fragment != null && fragment.isVisible) return fragment
            return null
        }

    /**
     * binding must be inflated before appBarbinding and drawerLayoutBinding are taken from it, and
     * init reads both. The right toolbar button starts INVISIBLE, and only loading the dashboard
     * shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logUser()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published through the companion object for other code to reach, and cleared again in
        // onDestroy.
        mainActivity = this
        appBarbinding = binding.appBar
        drawerLayoutBinding = binding.draweruiLayout

        setSupportActionBar(appBarbinding.toolBar)
        appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_dashboard)
        appBarbinding.tvTitle.isSelected = true
        appBarbinding.ivLeft.setImageResource(R.drawable.ic_action_menu)
        appBarbinding.ivRight.setImageResource(R.drawable.ic_action_search)
        appBarbinding.llRight.visibility = View.INVISIBLE
        appBarbinding.llLeft.setOnClickListener { onClickLeft() }
        appBarbinding.llRight.setOnClickListener { onClickRight() }

        // Must run last, because the drawer listeners and the first dashboard load use the
        // bindings assigned above.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainActivity = null
    }

    /**
     * Runs on every resume, not only the first, so profile changes made on other screens show up
     * in the drawer. The request path ends with the logged-in user's id.
     */
    override fun onResume() {
        super.onResume()
        try {
            ApiCallingHelper().callGetApi(
                this,
                "Member/getRegdetail/" + LoginHelper.getInstance().userData.id,
                object : ApiCallingInterface {
                    override fun onSuccess(response: String, message: String) {
                        try {
                            val jsonObject = JSONObject(response)

                            // If the response has no "data" object, the drawer keeps its current
                            // image and name. The name is shown as "firstname lastname (native)",
                            // so firstname A, lastname B and native C give "A B (C)".
                            if (jsonObject.has("data")) {
                                val memberData = jsonObject.getJSONObject("data")

                                // The photo is circle-cropped, and app_logo serves as both the
                                // placeholder and the error image. Disk and memory caching are
                                // both turned off, so each resume fetches the photo again and a
                                // replaced photo at the same address still shows.
                                Glide.with(this@MainActivity).load(
                                    JsonHelper.getString(
                                        memberData, "photo"
                                    )
                                ).
                                apply(
                                        RequestOptions().transform(CircleCrop())
                                            .placeholder(R.drawable.app_logo).error(R.drawable.app_logo).diskCacheStrategy(
                                                DiskCacheStrategy.NONE
                                            ).skipMemoryCache(true)
                                    ).into(
                                        drawerLayoutBinding.ivImage
                                    )

                                drawerLayoutBinding.tvProfileName.text =
                                    JsonHelper.getString(memberData, "firstname") + " " + JsonHelper.getString(
                                        memberData, "lastname"
                                    ) + " (" + JsonHelper.getString(memberData, "native") + ")"
                            }
                        } catch (e: Exception) {
                            LogHelper.e(e.message!!)
                        }
                    }

                    // A failed request changes nothing, and the drawer keeps whatever it showed
                    // before.
                    override fun onFailure(errorMessage: String) {}
                }, false
            )
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * Each drawer row passes its own view into onClickDrawerMenus, which switches on the view id.
     * The final call selects the dashboard when the activity starts.
     */
    private fun init() {
        try {
            drawerLayoutBinding.llDashboard.setOnClickListener {
                onClickDrawerMenus(
                    findViewById(R.id.llDashboard)
                )
            }
            drawerLayoutBinding.llSettings.setOnClickListener {
                onClickDrawerMenus(
                    findViewById(R.id.llSettings)
                )
            }
            drawerLayoutBinding.llLogOut.setOnClickListener { onClickDrawerMenus(findViewById(R.id.llLogOut)) }

            onClickDrawerMenus(findViewById(R.id.llDashboard))
        } catch (e: Exception) {
            LogHelper.e("initex", e.message!!)
        }
    }

    /**
     * Each call first resets all three highlights, hides the right button and closes the drawer,
     * so every branch starts from a neutral toolbar and drawer.
     */
    fun onClickDrawerMenus(view: View) {
        unSelectDrawerMenus()
        appBarbinding.llRight.visibility = View.INVISIBLE
        binding.drawerLayout.closeDrawers()

        when (view.id) {
            R.id.llDashboard -> {
                drawerLayoutBinding.viewDashboard.setBackgroundResource(R.color.colorPrimary)
                // The fragment is loaded only if the dashboard is not already visible, so a
                // repeated tap does not stack a duplicate on the back stack.
                if (visibleFragment !is DashboardFragment) loadFragment(DashboardFragment())
                else return
            }
            R.id.llSettings -> {
                drawerLayoutBinding.viewSettings.setBackgroundResource(R.color.colorPrimary)
                if (visibleFragment !is SettingsFragment) loadFragment(SettingsFragment())
                else return
            }
            // While the confirmation dialog is open, no drawer row is highlighted. Only a
            // successful Login/Logout call, which sends the stored mobile number, highlights the
            // logout row, clears the saved user data and opens LoginActivity. On failure the
            // server's message is shown as a toast and the user stays here.
            R.id.llLogOut -> {
                val alert = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                alert.setMessage(R.string.str_are_you_sure_to_want_to_logout)
                alert.setPositiveButton(
                    R.string.str_yes
                ) { dialog, _ ->
                    dialog.dismiss()
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("MobileNo", LoginHelper.getInstance().userData.mobile)

                    ApiCallingHelper().callPostApi(
                        this, "Login/Logout", jsonObject,
                            object : ApiCallingInterface {
                                    override fun onSuccess(
                                        response: String,
                                        message: String
                                    ) {
                                        drawerLayoutBinding.viewLogOut.setBackgroundResource(R.color.colorPrimary)
                                        LoginHelper.getInstance().clearUserData()
                                        Utility.callNewActivity(this@MainActivity, LoginActivity::class.java)
                                    }

                                    override fun onFailure(errorMessage: String) {
                                        ToastHelper.displayInfo(errorMessage)
                                    }

                                })
                    }
                 .setNegativeButton(R.string.str_no) { dialog, _ -> dialog.dismiss() }

                // The button colours are set after show(), because the dialog's buttons can only
                // be fetched once it has been shown.
                val alertDiag = alert.create()
                alertDiag.show()
                alertDiag.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorDarkTheme))
                alertDiag.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorDarkTheme))
            }
        }
    }

    /**
     * This is the forward-navigation path. The dashboard gets the help icon and a visible right
     * button, while settings changes only the title. The transaction is posted to the main thread
     * 250 ms later, and commitAllowingStateLoss keeps the commit from throwing if the activity's
     * state is saved during that delay.
     */
    private fun loadFragment(fragment: Fragment) {
        if (fragment is DashboardFragment) {
            appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_dashboard)
            appBarbinding.llRight.visibility = View.VISIBLE
            appBarbinding.ivRight.setImageResource(R.drawable.ic_action_help)

        } else if (fragment is SettingsFragment) {
            appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_settings)
        }
        Handler().postDelayed({
            supportFragmentManager.beginTransaction().run {
                setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                replace(R.id.rlContainer, fragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }, 250)

    }

    /**
     * This is the back-navigation path. It is not reached through onClickDrawerMenus, so it resets
     * the highlights itself and highlights the dashboard row. The four-argument
     * setCustomAnimations also sets the pop animations, reversing the slide direction used by the
     * forward overload.
     */
    private fun loadFragment(fragment: Fragment, isBack: Boolean) {
        unSelectDrawerMenus()
        appBarbinding.llRight.visibility = View.INVISIBLE
        if (fragment is DashboardFragment) {
            appBarbinding.tvTitle.text = "RJMP - " + resources.getString(R.string.str_dashboard)
            drawerLayoutBinding.viewDashboard.setBackgroundResource(R.color.colorPrimary)
            appBarbinding.llRight.visibility = View.VISIBLE
            appBarbinding.ivRight.setImageResource(R.drawable.ic_action_help)
        }
        Handler().postDelayed({
            supportFragmentManager.beginTransaction().run {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right
                )
                replace(R.id.rlContainer, fragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }, 250)

    }

    /**
     * Sets every indicator to the secondary colour, and callers then paint the chosen row with
     * colorPrimary.
     */
    private fun unSelectDrawerMenus() {
        drawerLayoutBinding.viewDashboard.setBackgroundResource(R.color.colorSecondaryThemeColor)
        drawerLayoutBinding.viewSettings.setBackgroundResource(R.color.colorSecondaryThemeColor)
        drawerLayoutBinding.viewLogOut.setBackgroundResource(R.color.colorSecondaryThemeColor)
    }

    /**
     * The right button acts only while the dashboard is visible, where it shows the help icon.
     */
    fun onClickRight() {
        if (visibleFragment is DashboardFragment) Utility.callActivity(this, HelpActivity::class.java)
    }

    /**
     * The keyboard is hidden before the drawer opens, so it does not stay over the drawer.
     */
    fun onClickLeft() {
        Utility.hideKeyboard(this, appBarbinding.llLeft)
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawers()
        else binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Back never pops the fragment back stack. It closes an open drawer, finishes the activity
     * from the dashboard, and from any other screen pushes a new dashboard with the reverse
     * animation.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawers()
        else {
            if (visibleFragment is DashboardFragment) finish()
            else loadFragment(DashboardFragment(), true)
        }
    }

    private fun logUser() {

    }

    /**
     * Holds the current instance from onCreate until onDestroy and is null otherwise, so callers
     * must check for null.
     */
    companion object {
        var mainActivity: MainActivity? = null

    }

}
