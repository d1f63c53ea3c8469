/*
 * Drives the jobs and news screens end to end under Robolectric, starting from the dashboard tiles
 * of a signed-in MainActivity. Each test seeds members, and sometimes jobs, through StandIn. It
 * then signs in, opens a tile and reads the RecyclerView that the tile's screen shows. titles lays
 * the list out before reading the tvTitle texts, and tapRow depends on that layout pass to find
 * its row. post opens the job form from My Jobs, fills all four fields and returns the dialog
 * text. The caller must still confirm that dialog before asking for the next screen.
 */
package com.pelvara.rjmp

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvara.rjmp.activity.JobDetailsActivity
import com.pelvara.rjmp.activity.LatestNewsDetailsActivity
import com.pelvara.rjmp.activity.MainActivity
import com.pelvara.rjmp.activity.PostJobActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JobsNewsTest {

    /**
     * Clicks the tile once it can be found, then returns whichever activity the click started. The
     * Activity type reaches nextScreen through the return type.
     */
    private fun MainActivity.tile(id: Int): Activity {
        waitFor { findViewById<View>(id) }.performClick()
        return nextScreen()
    }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /** The row texts of a list, as shown. */
    private fun Activity.titles(): List<String> {
        val list = list()
        // Robolectric does not lay out views by itself, so the list is measured and placed in a
        // 480 by 100000 frame. The very tall frame lets every loaded row become a child, so
        // childCount covers all of them and not just one screenful.
        waitFor { list.measure(0, 0); list.layout(0, 0, 480, 100000); true }
        // mapNotNull drops any child that has no tvTitle view or no text, so the result holds only
        // titled rows.
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString()
        }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun Activity.tapRow(title: String) {
        val list = list()
        // The call is made only for its layout pass, so that the children searched below exist.
        // first throws if no laid-out row shows the title.
        titles()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }
            .findViewById<View>(R.id.llParent).performClick()
    }

    /** My Jobs → + → fills and posts; answers the stand-in's message. */
    private fun post(myJobs: Activity, title: String, email: String, mobile: String, detail: String): String {
        // The form that opens is taken as the next started screen, so no other screen may start
        // between these two calls.
        myJobs.findViewById<View>(R.id.llRight).performClick()
        val form = nextScreen<Activity>()
        form.type(R.id.etTitle, title)
        form.type(R.id.etEmailAddress, email)
        form.type(R.id.etMobileNumber, mobile)
        form.type(R.id.etDesc, detail)
        // The dialog this raises stays open while its text is returned, so each caller decides
        // whether to confirm it.
        form.findViewById<View>(R.id.btnPostJob).performClick()
        return dialogText()
    }

    @Test
    fun latestNewsPagesAsTheListScrollsAndOpensAnItem() {
        // The mobile number is what signIn uses below, so the member must be seeded before signing
        // in.
        StandIn.member("9000001001", "Asha", "Mehta")
        val news = signIn("9000001001").tile(R.id.llLatestNews)
        val adapter = news.list().adapter!!
        // The adapter fills after the request returns, so the count is awaited before it is
        // checked.
        waitFor { adapter.itemCount > 0 }
        assertEquals(21, adapter.itemCount) // 20 news and the loading row
        // Scrolling to the end asks for the next page. The count moving from 21 to 25 shows that
        // page was appended.
        news.list().scrollToEndThroughAFailure()
        waitFor { adapter.itemCount == 25 }
        // The item is found by its title, so it must be among the rows laid out after paging.
        news.tapRow("Annual general meeting")
        val details = nextScreen<Activity>()
        assertEquals(LatestNewsDetailsActivity::class.java, details.javaClass)
        assertEquals("Annual general meeting", details.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(true, details.findViewById<TextView>(R.id.tvDesc).text.startsWith("The annual general meeting"))
    }

    @Test
    fun postingValidatesEachFieldThenShowsInMyJobsAndFindJobs() {
        StandIn.member("9000001002", "Ravi", "Shah")
        StandIn.member("9000001012", "Mohan", "Shah")
        // The twenty jobs below are posted under Mohan's row, so they show in Find Jobs but never
        // in Ravi's My Jobs.
        val row = StandIn.get("standin/member/9000001012").getJSONObject("data").getInt("MemberDetailID")
        // Twenty older jobs fill the first Find Jobs page. This pushes Clerk 0 onto page 2 once
        // Ravi's newer job comes first.
        repeat(20) { StandIn.post("JobNews/addJob", JSONObject().put("title", "Clerk $it").put("detail", "Part time").put("MemberDetailID", row)) }
        val main = signIn("9000001002")
        val myJobs = main.tile(R.id.llMyJobs)
        // Ravi has posted nothing yet, so the empty view must be visible.
        waitFor { myJobs.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        myJobs.findViewById<View>(R.id.llRight).performClick()
        val form = nextScreen<Activity>()
        val button = form.findViewById<View>(R.id.btnPostJob)
        // Each case makes exactly one check fail, in order: a blank title; a malformed email with
        // no mobile; a short mobile with no email; neither contact given; and a valid email with
        // an empty description. Every case fills all four fields, so no text carries over from the
        // case before.
        listOf(
            listOf("", "", "", "") to R.string.str_please_enter_title,
            listOf("Accountant", "ravi@", "", "") to R.string.str_please_enter_valid_email_address,
            listOf("Accountant", "", "98765", "") to R.string.str_please_enter_valid_mobile_number,
            listOf("Accountant", "", "", "") to R.string.str_enter_email_address_or_mobile_number,
            listOf("Accountant", "ravi@example.com", "", "") to R.string.str_please_enter_description
        ).forEach { (fields, message) ->
            listOf(R.id.etTitle, R.id.etEmailAddress, R.id.etMobileNumber, R.id.etDesc).zip(fields)
                .forEach { (id, text) -> form.type(id, text) }
            button.performClick()
            assertEquals(form.getString(message), dialogText())
            // The dialog is dismissed so it does not cover the form during the next case.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The form used for validation is closed, so post opens a fresh one from My Jobs.
        form.finish()
        // Only a mobile number is given, so the details screen must later hide the email row.
        post(myJobs, "Accountant wanted", "", "9000001099", "Full time, Ahmedabad")
        confirmDialog()
        // My Jobs is closed and reopened from the tile, so its list is loaded again and includes
        // the new job.
        myJobs.finish()
        val again = main.tile(R.id.llMyJobs)
        // ifEmpty yields null while no row is laid out, so the wait lasts until the titles arrive
        // and then returns them.
        assertEquals(listOf("Accountant wanted"), waitFor { again.titles().ifEmpty { null } })
        val find = main.tile(R.id.llFindJobs)
        // More than 20 items means the full first page is there: Accountant wanted and nineteen of
        // the twenty Clerk jobs.
        waitFor { find.list().adapter!!.itemCount > 20 }
        find.list().scrollToEndThroughAFailure()
        waitFor { find.titles().contains("Clerk 0") } // the first posted comes on page 2
        find.tapRow("Accountant wanted")
        val details = nextScreen<Activity>()
        assertEquals(JobDetailsActivity::class.java, details.javaClass)
        assertEquals("9000001099", details.findViewById<TextView>(R.id.tvMobileNumber).text.toString())
        // With no email posted, the email row is hidden rather than shown blank.
        assertEquals(View.GONE, details.findViewById<View>(R.id.tvEmailAddress).visibility)
    }

    @Test
    fun editingAndDeletingAJobChangesBothLists() {
        StandIn.member("9000001003", "Neha", "Vora")
        val main = signIn("9000001003")
        val myJobs = main.tile(R.id.llMyJobs)
        // This job has an email and no mobile.
        post(myJobs, "Driver", "neha@example.com", "", "Night shift")
        confirmDialog()
        // The tile is opened again after the dialog, so the new list includes Driver.
        val listed = main.tile(R.id.llMyJobs)
        waitFor { listed.titles().contains("Driver") }
        // Tapping one of your own jobs opens the posting form in edit mode, filled in, with the
        // button relabelled for an update.
        listed.tapRow("Driver")
        val edit = nextScreen<Activity>()
        assertEquals(PostJobActivity::class.java, edit.javaClass)
        assertEquals("Driver", edit.findViewById<TextView>(R.id.etTitle).text.toString())
        assertEquals(edit.getString(R.string.str_update_job), edit.findViewById<TextView>(R.id.btnPostJob).text.toString())
        edit.type(R.id.etTitle, "Driver (day shift)")
        edit.findViewById<View>(R.id.btnPostJob).performClick()
        // The update's message is read only to wait for it, then confirmed.
        dialogText()
        confirmDialog()
        val mine = main.tile(R.id.llMyJobs)
        waitFor { mine.titles().contains("Driver (day shift)") }
        mine.tapRow("Driver (day shift)")
        val delete = nextScreen<Activity>()
        // On the screen for your own job, llRight deletes. The first dialog asks to confirm, and
        // the next one reports the result before it is confirmed.
        delete.findViewById<View>(R.id.llRight).performClick()
        confirmDialog()
        dialogText()
        confirmDialog()
        val after = main.tile(R.id.llMyJobs)
        waitFor { after.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        val find = main.tile(R.id.llFindJobs)
        // Find Jobs may end up with rows or with its empty view, so either ends the wait. The
        // check then covers both the original and the renamed Driver title.
        waitFor { find.list().adapter!!.itemCount > 0 || find.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        assertEquals(false, find.titles().any { it.startsWith("Driver") })
    }
}
