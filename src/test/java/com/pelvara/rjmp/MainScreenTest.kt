/*
 * Checks the main screen after sign-in under Robolectric: the drawer header, the fragment shown in
 * rlContainer, back handling, log out, and the activities that dashboard and settings rows start.
 * main seeds a member in StandIn and signs in with that mobile. shown returns the fragment in
 * rlContainer once there is one. started reads the class name of the last started intent, so a
 * click's target is checked without waiting for that screen.
 */
package com.pelvara.rjmp

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.pelvara.rjmp.activity.AboutUsActivity
import com.pelvara.rjmp.activity.ContactUsActivity
import com.pelvara.rjmp.activity.FindJobsActivity
import com.pelvara.rjmp.activity.HelpActivity
import com.pelvara.rjmp.activity.LatestNewsActivity
import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.MainActivity
import com.pelvara.rjmp.activity.MatchMakingActivity
import com.pelvara.rjmp.activity.MyJobsActivity
import com.pelvara.rjmp.activity.SearchFamilyFilterActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import com.pelvara.rjmp.fragments.DashboardFragment
import com.pelvara.rjmp.fragments.SettingsFragment
import com.pelvara.rjmp.helper.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Callers cast the result with as?, so a fragment of the wrong type gives null and the wait
     * goes on until the expected one replaces it.
     */
    private fun shown(main: MainActivity) =
        waitFor { main.supportFragmentManager.findFragmentById(R.id.rlContainer) }

    /**
     * component!! assumes the last intent named its class explicitly.
     */
    private fun started(): String = startedIntent().component!!.className

    private fun main(mobile: String, first: String, last: String): MainActivity {
        StandIn.member(mobile, first, last)
        return signIn(mobile)
    }

    @Test
    fun drawerHeaderShowsThePhotoAndName() {
        val main = main("9000000301", "Asha", "Mehta")
        val name = main.findViewById<TextView>(R.id.tvProfileName)
        // The expected text is the first and last name followed by BIKANER in parentheses. ifEmpty
        // keeps the wait going while the header is still blank.
        assertEquals("Asha Mehta (BIKANER)", waitFor { name.text.toString().ifEmpty { null } })
        // Glide replaces the logo placeholder with the stand-in's picture, sized to the view
        val photo = main.findViewById<ImageView>(R.id.ivImage)
        // The logo's decoded width is the baseline. A bitmap of any other width shows that the
        // placeholder was replaced.
        val logo = BitmapFactory.decodeResource(main.resources, R.drawable.app_logo).width
        waitFor { (photo.drawable as? BitmapDrawable)?.bitmap?.width?.takeIf { it != logo } }
    }

    @Test
    fun drawerOpensSettingsAndDashboardAndHelpFromTheToolbar() {
        val main = main("9000000302", "Ravi", "Shah")
        // Dashboard is the first fragment shown after sign-in.
        assertTrue(shown(main) is DashboardFragment)
        main.findViewById<View>(R.id.llSettings).performClick()
        waitFor { shown(main) as? SettingsFragment }
        main.findViewById<View>(R.id.llDashboard).performClick()
        waitFor { shown(main) as? DashboardFragment }
        main.findViewById<View>(R.id.llRight).performClick()
        assertEquals(HelpActivity::class.java.name, started())
    }

    @Test
    fun backClosesTheDrawerReturnsToDashboardAndLeavesFromIt() {
        val main = main("9000000303", "Neha", "Vora")
        shown(main)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        // llLeft in the toolbar opens the drawer.
        main.findViewById<View>(R.id.llLeft).performClick()
        // computeScroll moves the drawer as drawing frames would
        waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        // With the drawer open, back only closes it, so the activity must not be finishing.
        main.onBackPressed()
        waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        assertFalse(main.isFinishing)
        main.findViewById<View>(R.id.llSettings).performClick()
        waitFor { shown(main) as? SettingsFragment }
        // From Settings, back returns to Dashboard. Only the back press from Dashboard finishes
        // the activity.
        main.onBackPressed()
        waitFor { shown(main) as? DashboardFragment }
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun logOutClearsTheUserAndTheDeviceToken() {
        val main = main("9000000304", "Kiran", "Patel")
        shown(main)
        // Signing in stores a device token on the member, which log out must empty.
        assertTrue(StandIn.get("standin/member/9000000304").getJSONObject("data").getString("DeviceToken").isNotEmpty())
        main.findViewById<View>(R.id.llLogOut).performClick()
        confirmDialog()
        val login = startedIntent()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK removes the signed-in screens from the task, so Back cannot return to them
        // from login.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(LoginHelper.getInstance().isLoggedIn())
        // The member's token is read back from StandIn to show that log out cleared it on the
        // server side as well as locally.
        assertEquals("", StandIn.get("standin/member/9000000304").getJSONObject("data").getString("DeviceToken"))
    }

    @Test
    fun dashboardShowsTheRegistrationNumberAndOpensEachTile() {
        val main = main("9000000305", "Dev", "Rao")
        shown(main)
        val id = LoginHelper.getInstance().userData.id
        // The registration number is RJ followed by the signed-in user's id.
        assertEquals("RJ$id", main.findViewById<TextView>(R.id.tvRegNo).text.toString())
        // All tiles are clicked on the same MainActivity. started reads the most recent intent, so
        // each check sees only that tile's launch.
        mapOf(
            R.id.llViewProfile to ViewProfileActivity::class.java, R.id.llSearchFamily to SearchFamilyFilterActivity::class.java,
            R.id.llLatestNews to LatestNewsActivity::class.java, R.id.llFindJobs to FindJobsActivity::class.java,
            R.id.llMyJobs to MyJobsActivity::class.java, R.id.llMatchMaking to MatchMakingActivity::class.java
        ).forEach { (tile, screen) ->
            main.findViewById<View>(tile).performClick()
            assertEquals(screen.name, started())
        }
    }

    @Test
    fun settingsPagesShowTheServersHtml() {
        val main = main("9000000306", "Meena", "Joshi")
        main.findViewById<View>(R.id.llSettings).performClick()
        waitFor { shown(main) as? SettingsFragment }
        // Each row maps to the text its page must start with and to the activity class it opens.
        mapOf(
            R.id.llAboutUs to ("About us" to AboutUsActivity::class.java),
            R.id.llHelp to ("Help" to HelpActivity::class.java),
            R.id.llContactUs to ("Contact us" to ContactUsActivity::class.java)
        ).forEach { (row, page) ->
            main.findViewById<View>(row).performClick()
            val screen = nextScreen<Activity>()
            assertEquals(page.second, screen.javaClass)
            val text = screen.findViewById<TextView>(R.id.tvDesc)
            // The page body arrives after the screen opens, so the wait lasts until tvDesc starts
            // with the expected heading.
            waitFor<String> { text.text.toString().takeIf { it.startsWith(page.first) } }
        }
    }
}
