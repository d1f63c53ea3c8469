/*
 * Tests match making: listing a family's eligible members, marking a member eligible with birth
 * data, finding candidates, a candidate's card, the score table and the history of past matches.
 * addRow creates family rows straight over HTTP by posting a multipart form with a photo to
 * StandIn, and returns the new memberdetailid. couple builds two families, with a boy in one and a
 * girl in the other, from the fixed births. Screens are reached through matchMaking. Rows are
 * found by name with RecyclerView.row, which scrolls, and so pages, until the name is laid out.
 */
package com.pelvara.rjmp

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedDrawable
import com.pelvara.rjmp.activity.EligibleWithSpouseActivity
import com.pelvara.rjmp.adapters.MatchDetailAdapter
import com.pelvara.rjmp.activity.MatchDetailsActivity
import com.pelvara.rjmp.activity.MatchMakingActivity
import com.pelvara.rjmp.activity.MatchMakingAddActivity
import com.pelvara.rjmp.activity.ViewFamilyMemberActivity
import com.pelvara.rjmp.activity.ViewHistoryActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MatchMakingTest {
    /**
     * A getter, so each test reads the application Robolectric created for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Adds a family row through the stand-in's own API (Member/addFamilyMember); a birth (time, place, zone) makes it eligible. */
    private fun addRow(head: Int, name: String, relation: String, dob: String, birth: List<String> = emptyList(), mobile: String = ""): Int {
        // With no birth, three blank strings are used, so b always has three entries to index.
        val b = birth.ifEmpty { listOf("", "", "") }
        val parts = MultipartBody.Builder().setType(MultipartBody.FORM)
        // IsMarriageEligible is "true" exactly when a birth is given, and only then is
        // NanihalGotra set to Garg. Ischanged and LoginName are fixed for every row.
        mapOf(
            "name" to name, "LoginName" to "test", "relation" to relation, "Ischanged" to "1", "dob" to dob, "mobile" to mobile,
            "IsMarriageEligible" to "${birth.isNotEmpty()}", "birthtime" to b[0], "birthplace" to b[1], "BirthPlaceTimeZone" to b[2],
            "NanihalGotra" to if (birth.isEmpty()) "" else "Garg", "sasuralgothra" to ""
        ).forEach { (k, v) -> parts.addFormDataPart(k, v) }
        // Every row carries a photo, so the image checks have a picture to wait for.
        parts.addFormDataPart("photo", "photo.png", StandIn.photo().toRequestBody("image/*".toMediaType()))
        val request = Request.Builder().url(StandIn.url + "Member/addFamilyMember/$head").post(parts.build()).build()
        // The call runs synchronously on the test thread. The new id is read from
        // data.memberdetailid in the JSON reply.
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }.getJSONObject("data").getInt("memberdetailid")
    }

    /**
     * Two births whose Moon is known without the stand-in. The boy: 1992-04-11 19:59 EDT (23:59 UT),
     * Meeus' "Astronomical Algorithms" example 47.a (Moon at 133.16 deg tropical, 109.4 Lahiri):
     * Karka, Ashlesha. The girl: 1996-04-04 01:10 BST (00:10 UT), mid total lunar eclipse, the Moon
     * opposite the Sun (14.5 deg) at 194.5 tropical, 170.7 Lahiri: Kanya, Hasta.
     */
    private val boyBirth = listOf("19:59", "NEW YORK", "America/New_York")
    private val girlBirth = listOf("1:10", "LONDON", "Europe/London")

    /**
     * The heads are the signed-in members, and boy and girl are the rows added under them.
     */
    private class Couple(val boyHead: Int, val boy: Int, val girlHead: Int, val girl: Int)

    /**
     * tag keeps each test's data apart. For example, tag 04 gives heads 9000900401 and 9000900402,
     * and the girl Isha Sanghvi 04 with mobile 9876500004.
     */
    private fun couple(tag: String): Couple {
        val a = StandIn.member("900090${tag}01", "Arun", "Kothari")
        val b = StandIn.member("900090${tag}02", "Bela", "Sanghvi")
        return Couple(a, addRow(a, "Rohan Kothari", "Son", "1992/04/11", boyBirth),
            b, addRow(b, "Isha Sanghvi $tag", "Daughter", "1996/04/04", girlBirth, "98765000$tag"))
    }

    /** Dashboard → Match Making, signed in as this mobile. */
    private fun matchMaking(mobile: String): MatchMakingActivity {
        val main = signIn(mobile)
        // The dashboard fragment must be present before its Match Making tile can be clicked.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.rlContainer) }
        main.findViewById<View>(R.id.llMatchMaking).performClick()
        return nextScreen()
    }

    private val Activity.list get() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Only children with a tvName count as rows, so children without one are never read.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<View>(R.id.tvName) != null }

    private fun RecyclerView.names() = rows().map { it.findViewById<TextView>(R.id.tvName).text.toString() }

    /** The row showing this name, scrolling down (and so paging) until it is laid out. */
    private fun RecyclerView.row(name: String): View =
        waitFor { rows().firstOrNull { it.findViewById<TextView>(R.id.tvName).text == name } ?: run { scrollBy(0, 200); null } }

    /**
     * Lets the view type be given at the call site, as in view<TextView>(id).
     */
    private fun <T : View> View.view(id: Int): T = findViewById(id)

    /** Waits until Glide has put the stand-in's picture (not the 48 px logo) into this view. */
    private fun photoShown(image: ImageView) {
        val logo = BitmapFactory.decodeResource(app.resources, R.drawable.app_logo).width
        waitFor {
            // Both drawable kinds are unwrapped to their bitmap width. Any other drawable gives
            // null, so the wait continues.
            when (val d = image.drawable) {
                is RoundedDrawable -> d.sourceBitmap.width
                is android.graphics.drawable.BitmapDrawable -> d.bitmap.width
                else -> null
            }?.takeIf { it != logo }
        }
    }

    /** Guna, maximum and obtained of each row of the match table. */
    private fun table(details: MatchDetailsActivity): List<String> {
        val list = details.list
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            // Only a laid-out position has a holder, so each position is scrolled to and its
            // holder awaited. The three cells are joined with spaces, as in "Varna 1 1".
            val row = waitFor { list.findViewHolderForAdapterPosition(i)?.itemView }
            listOf(R.id.tvFirst, R.id.tvSecond, R.id.tvThird).joinToString(" ") { row.view<TextView>(it).text }
        }
    }

    @Test
    fun ownEligibleMembersAreListedWithNameAndPhoto() {
        val head = StandIn.member("9000900101", "Arun", "Kothari")
        // Twenty eligible sons fill the first page. Meera has no birth, so she is not eligible,
        // and Rohan becomes the 21st eligible row.
        repeat(20) { addRow(head, "Son $it", "Son", "1990/01/01", boyBirth) }
        addRow(head, "Meera Kothari", "Daughter", "1994/02/01")
        addRow(head, "Rohan Kothari", "Son", "1992/04/11", boyBirth)
        val screen = matchMaking("9000900101")
        assertEquals("Son 0", screen.list.row("Son 0").view<TextView>(R.id.tvName).text)
        // The 21st comes on the second page, when scrolling reaches the end of the first, also
        // after that page's request failed once.
        screen.list.scrollToEndThroughAFailure()
        // Rohan is on page two, so this also checks that the appended rows load their photos.
        photoShown(screen.list.row("Rohan Kothari").view(R.id.ivImage))
        // 20 sons plus Rohan give 21. Meera is left out.
        assertEquals(21, screen.list.adapter!!.itemCount)
    }

    @Test
    fun markingMembersEligibleValidatesEachRowThenStoresTheBirthData() {
        val head = StandIn.member("9000900201", "Kamal", "Doshi")
        // Born in 2015 and with no birth data, Vivek is not yet eligible, so the list starts
        // empty.
        val son = addRow(head, "Vivek Doshi", "Son", "2015/01/01")
        val screen = matchMaking("9000900201")
        assertEquals(View.VISIBLE, waitFor { screen.findViewById<View>(R.id.tvNoData).takeIf { it.visibility == View.VISIBLE } }.visibility)
        screen.findViewById<View>(R.id.llRight).performClick()
        screen.resultOf<MatchMakingAddActivity> { add ->
            val row = add.list.row("Vivek Doshi")
            // Submitting with no row ticked is refused first.
            add.findViewById<View>(R.id.btnSubmit).performClick()
            assertEquals(add.getString(R.string.str_select_anyone), dialogText())
            row.view<View>(R.id.ivCheck).performClick()
            // Each step submits and expects the message for the first remaining problem, then
            // confirms the dialog so the row can be edited again.
            fun submitSays(id: Int) {
                add.findViewById<View>(R.id.btnSubmit).performClick()
                assertEquals(add.getString(id), dialogText())
                confirmDialog()
            }
            // The 2015 date of birth draws the first refusal, which the 1992 date picked next
            // clears.
            submitSays(R.string.str_you_must_have_marriage)
            add.list.row("Vivek Doshi").view<View>(R.id.llBirthDate).performClick()
            val date = waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
            date.updateDate(1992, Calendar.APRIL, 11)
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
            submitSays(R.string.str_select_birth_time)
            add.list.row("Vivek Doshi").view<View>(R.id.llBirthTime).performClick()
            val time = waitFor { ShadowDialog.getLatestDialog() as? TimePickerDialog }
            time.updateTime(19, 59)
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
            submitSays(R.string.str_please_enter_birth_place)
            add.list.row("Vivek Doshi").view<View>(R.id.tvBirthPlace).performClick()
            // Picking New York from the place search also brings its zone, which is stored below
            // as America/New_York.
            add.resultOf<Activity>(placeSearch("New Y"))
            submitSays(R.string.str_please_enter_nanihal_gotra)
            add.list.row("Vivek Doshi").view<View>(R.id.tvNanihalGotra).performClick()
            chooseItem("Garg")
            val shown = add.list.row("Vivek Doshi")
            // Dates show as day/month/year, so the 1992 April 11 picked shows as 11/04/1992.
            assertEquals(listOf("11/04/1992", "19:59", "NEW YORK", "Garg"),
                listOf(R.id.tvBirthDate, R.id.tvBirthTime, R.id.tvBirthPlace, R.id.tvNanihalGotra).map { shown.view<TextView>(it).text.toString() })
            add.findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(dialogText().contains("Vivek Doshi"))
            confirmDialog()
            assertTrue(add.isFinishing)
        }
        // Once the add screen closes, the main list must show Vivek.
        screen.list.row("Vivek Doshi")
        // The stored row is read straight from StandIn to check every field the form sent,
        // including the zone.
        val stored = StandIn.get("api/Member/getFamilyMember/$son").getJSONObject("data")
        assertEquals(listOf("11/04/1992", "19:59", "NEW YORK", "America/New_York", "Garg", "true"),
            listOf("dob", "birthtime", "birthplace", "BirthPlaceTimeZone", "NanihalGotra", "IsMarriageEligible").map { stored.getString(it) })
    }

    @Test
    fun candidatesAreEligibleMembersOfTheOtherGenderFromOtherFamiliesWithinTheAgeGap() {
        val c = couple("03")
        // Nisha is in Rohan's own family, and Karan is a boy, so neither may be a candidate.
        addRow(c.boyHead, "Nisha Kothari", "Daughter", "1995/01/01", girlBirth)
        addRow(c.girlHead, "Karan Sanghvi", "Son", "1993/01/01", boyBirth)
        // Tara, born in 1998, is six years younger than Rohan, outside the 5-year gap picked
        // below.
        addRow(c.girlHead, "Tara Sanghvi", "Daughter", "1998/01/01", girlBirth)
        // Twenty-one sisters born in 1994 plus Isha give 22 candidates, more than one page.
        repeat(21) { addRow(c.girlHead, "Sister $it Sanghvi", "Daughter", "1994/01/01", girlBirth) }
        val screen = matchMaking("9000900301")
        screen.list.row("Rohan Kothari").view<View>(R.id.llParent).performClick()
        chooseItem("5")
        val candidates = nextScreen<EligibleWithSpouseActivity>()
        waitFor { candidates.list.adapter!!.itemCount > 20 }
        candidates.list.scrollToEndThroughAFailure()
        // 22 is the 21 sisters plus Isha, all within the gap.
        waitFor { candidates.list.adapter!!.itemCount >= 22 } // page 2, asked for again
        // Scrolling back to the top lets row search downward for Isha again.
        candidates.list.scrollToPosition(0)
        candidates.list.row("Isha Sanghvi 03")
        assertFalse(candidates.list.names().any { it in listOf("Nisha Kothari", "Karan Sanghvi", "Tara Sanghvi", "Rohan Kothari") })
    }

    /**
     * Goes through View Details with 10 picked, then opens the named candidate's card.
     */
    private fun candidateCard(tag: String, name: String = "Isha Sanghvi $tag"): ViewFamilyMemberActivity {
        val screen = matchMaking("900090${tag}01")
        screen.list.row("Rohan Kothari").view<View>(R.id.btnViewDetails).performClick()
        chooseItem("10")
        nextScreen<EligibleWithSpouseActivity>().list.row(name).view<View>(R.id.llParent).performClick()
        return nextScreen()
    }

    @Test
    fun aCandidatesCardShowsTheMemberCallsAndOpensTheFamily() {
        val c = couple("04")
        val card = candidateCard("04")
        val name = card.findViewById<TextView>(R.id.etFamilyMember)
        waitFor { name.text.toString() == "Isha Sanghvi 04" }
        // The card shows the relation, the mobile given to addRow, the birth date as
        // day/month/year and the gotra.
        assertEquals(listOf("Daughter", "9876500004", "04/04/1996", "Garg"),
            listOf(R.id.tvRelation, R.id.etMobileNumber, R.id.tvBirthDate, R.id.tvNanihalGotra).map { card.findViewById<TextView>(it).text.toString() })
        card.findViewById<View>(R.id.btnCall).performClick()
        val dial = startedIntent()
        // The call button opens the dialer with the girl's number rather than placing a call.
        assertEquals(Intent.ACTION_DIAL to "tel:9876500004", dial.action to dial.dataString)
        card.findViewById<View>(R.id.btnViewFamily).performClick()
        val profile = nextScreen<ViewProfileActivity>()
        // Opening the family sets memberId to the girl's head, whose profile then loads.
        assertEquals(c.girlHead, ApplicationLoader.getInstance().memberId)
        waitFor { profile.findViewById<TextView>(R.id.etName)?.text?.toString() == "BELA" }
        // llRight is invisible on this profile, so it cannot be used from here.
        assertEquals(View.INVISIBLE, profile.findViewById<View>(R.id.llRight).visibility)
    }

    @Test
    fun viewYourMatchScoresTheEightKootaFromTheBirthsAndShowsTheTable() {
        couple("05")
        val card = candidateCard("05")
        card.findViewById<View>(R.id.btnViewYourMatch).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.tvResults) != null } }
        // Both births are fixed, so the total is known in advance. The table below breaks it into
        // its eight parts.
        assertEquals("Result: 22 out of 36", dialog.findViewById<TextView>(R.id.tvResults).text.toString())
        photoShown(dialog.findViewById(R.id.ivOneImage))
        photoShown(dialog.findViewById(R.id.ivSecondImage))
        dialog.findViewById<View>(R.id.btnViewMore).performClick()
        val details = nextScreen<MatchDetailsActivity>()
        // By hand. Boy Karka (Brahmin, water, lord Moon), Ashlesha (cat, Rakshasa, Antya nadi);
        // girl Kanya (Vaishya, human, lord Mercury), Hasta (buffalo, Deva, Adi nadi).
        // Tara: girl to boy 24 (mod 9 = 6, good), boy to girl 5 (bad). Bhakoot: 3/11 apart.
        assertEquals(listOf("Guna Maximum Obtained", "Varna 1 1", "Vashya 2 0.5", "Tara 3 1.5", "Yoni 4 2", "Maitri 5 1",
            "Gan 6 1", "Bhakoot 7 7", "Nadi 8 8", "Total 36 22"), table(details))
        // A holder bound for the bold title row and reused for a score row shows it regular
        val adapter = details.list.adapter as MatchDetailAdapter
        // Binding position 0 and then position 1 on one holder reproduces a reused holder without
        // scrolling.
        val holder = adapter.createViewHolder(details.list, 0).also { adapter.bindViewHolder(it, 0); adapter.bindViewHolder(it, 1) }
        assertEquals(Typeface.DEFAULT, holder.tvFirst!!.typeface)
        assertEquals("The match is recommended.", details.findViewById<TextView>(R.id.tvConclusion).text.toString())
    }

    @Test
    fun viewFamilyWaitsForTheMemberToLoad() {
        StandIn.url
        // 999999 is given so that the card's member lookup fails.
        ApplicationLoader.getInstance().familyMemberId = 999999
        val card = Robolectric.buildActivity(ViewFamilyMemberActivity::class.java).setup().get()
        // Waits for the error dialog that the failed lookup raises.
        dialogText() // the member was not found
        card.findViewById<View>(R.id.btnViewFamily).performClick()
        // While the member is not loaded, View Family starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aMatchWithoutABirthTimeIsRefusedWithAToast() {
        val c = couple("07")
        // Zoya has a place and zone but a blank time. The birth list is not empty, so she is still
        // sent as eligible.
        addRow(c.girlHead, "Zoya Sanghvi", "Daughter", "1995/06/01", listOf("", "LONDON", "Europe/London"))
        candidateCard("07", "Zoya Sanghvi").findViewById<View>(R.id.btnViewYourMatch).performClick()
        assertEquals("The birth time of Zoya Sanghvi is missing.", toastText())
    }

    @Test
    fun historyListsPastResultsOpeningTheTableOrThePartner() {
        val c = couple("06")
        // Posting the pair to Member/MatchMaking records a past match, which the history then
        // lists.
        StandIn.post("Member/MatchMaking", JSONObject().put("m_memberdetailId", c.boy).put("f_memberdetailId", c.girl))
        val screen = matchMaking("9000900601")
        screen.list.row("Rohan Kothari").view<View>(R.id.btnViewHistory).performClick()
        val history = nextScreen<ViewHistoryActivity>()
        val row = history.list.row("Isha Sanghvi 06")
        assertEquals("You have scored 22 out of 36", row.view<TextView>(R.id.tvPoints).text.toString())
        photoShown(row.view(R.id.ivImage))
        // Tapping the name opens the score table, whose last row must total 22 of 36.
        row.view<View>(R.id.tvName).performClick()
        assertEquals("Total 36 22", table(nextScreen()).last())
        row.view<View>(R.id.btnViewProfile).performClick()
        val card = nextScreen<ViewFamilyMemberActivity>()
        waitFor { card.findViewById<TextView>(R.id.etFamilyMember).text.toString() == "Isha Sanghvi 06" }
        // On a card opened from history, the match button is invisible.
        assertEquals(View.INVISIBLE, card.findViewById<View>(R.id.btnViewYourMatch).visibility)
    }
}
