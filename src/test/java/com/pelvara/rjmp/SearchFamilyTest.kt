/*
 * Robolectric tests drive Search Family end to end against the API served by StandIn. Members are
 * registered and edited through StandIn, a user signs in, opens the filter form from the Dashboard
 * tile, fills it and presses Search. The result list is read by binding each adapter position.
 * Every screen is reached through nextScreen, which builds the activity the app started last, so
 * each click that starts a screen must come before the matching nextScreen call. The tests also
 * check shared state: the filter values kept on ApplicationLoader and the member id set before a
 * profile opens.
 */
package com.pelvara.rjmp

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedDrawable
import com.pelvara.rjmp.activity.SearchFamilyActivity
import com.pelvara.rjmp.activity.SearchFamilyFilterActivity
import com.pelvara.rjmp.activity.SearchFamilyFilterSecondActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFamilyTest {

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<TextView>(id).setText(value)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Opens Search Family from the Dashboard tile. */
    private fun filterScreen(main: Activity): SearchFamilyFilterActivity {
        // waitFor idles the main looper until the Dashboard has inflated the tile; the click then
        // starts the filter screen, which nextScreen builds from the started intent.
        waitFor { main.findViewById<View>(R.id.llSearchFamily) }.performClick()
        return nextScreen()
    }

    /**
     * The mobile must belong to a member already registered through StandIn.member, or sign-in
     * never starts the verification screen and waitFor times out.
     */
    private fun filterScreen(mobile: String) = filterScreen(signIn(mobile))

    /** Names the result list shows (each row bound by the list's adapter) once [count] rows have come. */
    private fun rows(results: SearchFamilyActivity, count: Int): List<String> {
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter!!
        // Accepting count or count + 1 ends the wait with or without the footer; 20 rows plus a
        // footer give an itemCount of 21.
        waitFor { adapter.itemCount in count..count + 1 } // a loading footer may follow the rows
        // Each position is bound to a fresh holder instead of being read from laid-out children,
        // so rows off screen count too; a view without tvName, such as the footer, gives null and
        // is dropped.
        return (0 until adapter.itemCount).mapNotNull { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
                .itemView.findViewById<TextView>(R.id.tvName)?.text?.toString()
        }
    }

    @Test
    fun buildSearchFromTheDashboardWithListsAndRadios() {
        // Only the signed-in member gets native JODHPUR; Ira shares the surname but keeps the
        // BIKANER set by StandIn.member, so the native filter leaves one match.
        val me = StandIn.member("9000000801", "Ishaan", "Quorvel")
        StandIn.post("member/updateMember/$me", JSONObject().put("native", "JODHPUR"))
        StandIn.member("9000000802", "Ira", "Quorvel")
        val main = signIn("9000000801")
        val filter = filterScreen(main)
        assertEquals("Community Directory - Search Family", filter.text(R.id.tvTitle))
        // Typed in lower case while the members are stored as Quorvel, so the match must not
        // depend on case.
        filter.type(R.id.etSurname, "quorvel")
        filter.findViewById<CompoundButton>(R.id.rbMale).isChecked = true
        filter.findViewById<CompoundButton>(R.id.rbMainMember).isChecked = true
        // Native and city come from list dialogs; chooseItem picks by item text in the dialog
        // shown last.
        filter.click(R.id.tvNative)
        chooseItem("JODHPUR")
        filter.click(R.id.tvCity)
        chooseItem("AHMEDABAD")
        filter.click(R.id.tvCity)
        chooseItem("Select City") // the prompt clears the choice
        assertEquals("", filter.text(R.id.tvCity))
        filter.click(R.id.tvCity)
        chooseItem("AHMEDABAD")
        filter.click(R.id.btnSearch)
        assertEquals(listOf("Ishaan Quorvel"), rows(nextScreen(), 1))
        // The search also stores every filter on the ApplicationLoader singleton, with radios as
        // words such as male and MainMember and the surname as typed.
        ApplicationLoader.getInstance().run {
            assertEquals(listOf("JODHPUR", "AHMEDABAD", "male", "MainMember", "quorvel"),
                listOf(nativeData, cityData, gender, searchType, surname))
        }
        // Opening it again from the Dashboard starts from cleared filters
        val again = filterScreen(main)
        listOf(R.id.etSurname, R.id.tvNative, R.id.tvCity).forEach { assertEquals("", again.text(it)) }
        listOf(R.id.rbMale, R.id.rbMainMember).forEach { assertTrue(!again.findViewById<CompoundButton>(it).isChecked) }
    }

    @Test
    fun resultsShowTheRowsAndComePagedAsTheListScrolls() {
        // Members 10 to 32 make 23 matches: page one holds 10 to 29 and page 2 brings the last
        // three.
        val ids = (10..32).map { StandIn.member("90000008$it", "Pager$it", "Pagewala") }
        // Only member 10, who signs in, gets an area, so the first row shows NAVRANGPURA beside
        // the defaults from StandIn.member.
        StandIn.post("member/updateMember/${ids[0]}", JSONObject().put("area", "NAVRANGPURA"))
        val filter = filterScreen("9000000810")
        filter.type(R.id.etSurname, "Pagewala")
        filter.click(R.id.btnSearch)
        val results = nextScreen<SearchFamilyActivity>()
        assertEquals((10..29).map { "Pager$it Pagewala" }, rows(results, 20))
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        // A laid-out child is needed here because the photo loads into the real row, not into a
        // holder bound by rows.
        val first = waitFor { list.getChildAt(0) }
        // The registration number shows as RJ followed by the member id.
        assertEquals(listOf("BIKANER", "RJ${ids[0]}", "NAVRANGPURA", "AHMEDABAD"),
            listOf(R.id.tvNative, R.id.tvRegNo, R.id.tvArea, R.id.tvCity).map { first.findViewById<TextView>(it).text.toString() })
        // Glide replaces the profile icon with the member's photo
        val icon = BitmapFactory.decodeResource(results.resources, R.drawable.ic_action_view_profile).width
        // A source bitmap whose width differs from the profile icon's shows that the photo has
        // replaced the icon.
        waitFor { (first.findViewById<ImageView>(R.id.ivImage).drawable as? RoundedDrawable)?.sourceBitmap?.width?.takeIf { it != icon } }
        // the 21st row is the loading footer; reaching it asks for page 2 a second later, and again
        // after a failed request
        list.scrollToEndThroughAFailure()
        // All 23 names appear once each, so page 2 was appended once after the retry and nothing
        // was repeated.
        assertEquals((10..32).map { "Pager$it Pagewala" }, rows(results, 23))
        assertEquals(View.GONE, results.findViewById<View>(R.id.tvNoData).visibility)
    }

    @Test
    fun everyFieldOfTheFormNarrowsTheSearch() {
        val id = StandIn.member("9000000880", "Fieldy", "Filterwala")
        // Only the first Fieldy gets an occupation, so the partial business type jewel tells the
        // two apart.
        StandIn.post("member/updateMember/$id", JSONObject().put("occupation", "JEWELLER"))
        StandIn.member("9000000881", "Fieldy", "Filterwala")
        // Whole years since the dob 1980/05/17 that StandIn.member sets, computed from today so
        // the age filter keeps matching over time.
        val age = java.time.Period.between(java.time.LocalDate.of(1980, 5, 17), java.time.LocalDate.now()).years
        val filter = filterScreen("9000000881")
        mapOf(R.id.etRegisteredNo to "RJ$id", R.id.etAge to "$age", R.id.etName to "Fieldy", R.id.etMobileNumber to "9000000880",
            R.id.etBusinessType to "jewel", R.id.etSurname to "Filterwala", R.id.etAddress to "main road")
            .forEach { (field, value) -> filter.type(field, value) }
        listOf(R.id.rbSingle, R.id.rbAllMember).forEach { filter.findViewById<CompoundButton>(it).isChecked = true }
        filter.click(R.id.btnSearch)
        assertEquals(listOf("Fieldy Filterwala"), rows(nextScreen(), 1))
        // nobody here is eligible for marriage: the no-data view
        filter.findViewById<CompoundButton>(R.id.rbElligibleForMarriage).isChecked = true
        filter.click(R.id.btnSearch)
        val none = nextScreen<SearchFamilyActivity>()
        waitFor { none.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
    }

    @Test
    fun refineOpensThePrefilledFormAndReloadsFromPageOne() {
        (40..62).forEach { StandIn.member("90000008$it", "Refine$it", "Refinewala") }
        val filter = filterScreen("9000000840")
        filter.type(R.id.etSurname, "Refinewala")
        // Refine5 matches 50 to 59, ten rows.
        filter.type(R.id.etName, "Refine5")
        filter.click(R.id.btnSearch)
        val results = nextScreen<SearchFamilyActivity>()
        assertEquals((50..59).map { "Refine$it Refinewala" }, rows(results, 10))
        // llRight starts the refine form for a result; resultOf builds it, lets the block edit it
        // and hands its result back to this same results screen.
        results.click(R.id.llRight)
        results.resultOf<SearchFamilyFilterSecondActivity> { second ->
            assertEquals(listOf("Refinewala", "Refine5"), listOf(second.text(R.id.etSurname), second.text(R.id.etName)))
            second.type(R.id.etName, "")
            second.click(R.id.btnSearch)
        }
        // The same screen reloads from page one and shows 40 to 59 instead of appending to the
        // earlier ten.
        assertEquals((40..59).map { "Refine$it Refinewala" }, rows(results, 20))
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(21, list.adapter!!.itemCount) // page 1 with the loading footer: more to come
        // Scrolling to the footer at position 20 loads page 2, bringing 60 to 62.
        list.scrollToPosition(20)
        assertEquals((40..62).map { "Refine$it Refinewala" }, rows(results, 23))
    }

    @Test
    fun aRowOpensThatFamilysProfileWithCallsAndNoEdit() {
        val other = StandIn.member("9000000870", "Opal", "Openwala")
        StandIn.member("9000000871", "Viewer", "Person")
        val filter = filterScreen("9000000871")
        filter.type(R.id.etSurname, "Openwala")
        filter.click(R.id.btnSearch)
        val results = nextScreen<SearchFamilyActivity>()
        // Waits until the one row has arrived before a child is clicked.
        rows(results, 1)
        waitFor { results.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }.findViewById<View>(R.id.llParent).performClick()
        val profile = nextScreen<ViewProfileActivity>()
        // The chosen family's id is put on ApplicationLoader, so the profile that opens is the
        // other member's.
        assertEquals(other, ApplicationLoader.getInstance().memberId)
        // The edit control stays hidden on another family's profile.
        assertEquals(View.INVISIBLE, profile.findViewById<View>(R.id.llRight).visibility)
        // Waits until the profile has loaded the other member's mobile before checking the call
        // button.
        waitFor { profile.text(R.id.etMobileNumberOne).takeIf { it == "9000000870" } }
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.btnMobileNumberOneCall).visibility)
    }
}
