/*
 * Drives the family-member screens end to end under Robolectric. Each test signs in, opens the
 * profile's family tab, then adds, edits or views members, checking both the widgets and the
 * records that StandIn returns. The helpers at the top wrap view lookups, the date and time
 * pickers, and the reading of stored rows through api/Member/getFamily, so each test reads as a
 * user flow followed by assertions on the stored JSON. Each test registers members under its own
 * mobile numbers, which keeps one test's family records apart from another's.
 */
package com.pelvara.rjmp

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvara.rjmp.activity.AddFamilyMemberActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import com.pelvara.rjmp.fragments.FamilyInfoFragment
import com.pelvara.rjmp.helper.LoginHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FamilyMemberTest {

    /**
     * A getter rather than a stored value, so each test reads the Application that Robolectric
     * created for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so any screen in the flow that checks these storage permissions finds
     * them already granted.
     */
    @Before
    fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The type parameter is inferred at each call site; asking for the wrong view type fails with
     * ClassCastException where the result is used.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)
    /**
     * Works for any TextView subclass, including the EditText fields, because view is asked for a
     * TextView.
     */
    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)
    private fun Activity.click(id: Int) { view<View>(id).performClick(); waitFor { true } }

    /** Signs in and opens the own profile from the Dashboard tile, on its Family tab. */
    private fun ownFamily(mobile: String, first: String = ""): ActivityController<ViewProfileActivity> {
        // An empty first name means the caller has already registered this mobile with
        // StandIn.member, as the edit and view tests do, so nothing is registered here.
        if (first.isNotEmpty()) StandIn.member(mobile, first, "Joshi")
        val main = signIn(mobile)
        // waitFor is used for its result here: the tile is clicked once findViewById returns it.
        waitFor { main.findViewById<View>(R.id.llViewProfile) }.performClick()
        // The tap's intent is fed into family, which builds the profile screen from it.
        return family(startedIntent())
    }

    /**
     * The page index 2, the third page, is the Family tab that the helpers below look in.
     */
    private fun family(intent: Intent) = Robolectric.buildActivity(ViewProfileActivity::class.java, intent).setup()
        .also { it.get().view<ViewPager>(R.id.viewPager).currentItem = 2 }

    /** The family list's row with this name (once loaded). */
    private fun row(profile: ViewProfileActivity, name: String): View {
        // The [0] index needs the pager to have created FamilyInfoFragment, which selecting its
        // page in family brings about.
        val fragment = profile.supportFragmentManager.fragments.filterIsInstance<FamilyInfoFragment>()[0]
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Only laid-out children are searched, and the name must match exactly, case included.
        // Members added through the form are stored in upper case (RIYA), while the head's own row
        // keeps mixed case (Gopal Joshi).
        return waitFor { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvName).text == name } }
    }

    /** Taps the row (or its [icon]) and opens the family-member screen it starts. */
    private fun open(profile: ViewProfileActivity, name: String, icon: Int = R.id.llParent): AddFamilyMemberActivity {
        // The default llParent opens the read-only view of the member, while passing llEdit opens
        // the edit form.
        row(profile, name).findViewById<View>(icon).performClick()
        return nextScreen()
    }

    /**
     * This is the signed-in member's id, under which the tests read their own family back.
     */
    private fun me() = LoginHelper.getInstance().userData.id

    /**
     * Turns the data array into a list in the order returned; eligibleSelf relies on index 0 being
     * the head's Self row.
     */
    private fun rows(memberId: Int): List<JSONObject> = StandIn.get("api/Member/getFamily/$memberId")
        .getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * first throws NoSuchElementException when no row has that exact name, which fails the test.
     */
    private fun stored(memberId: Int, name: String) = rows(memberId).first { it.getString("name") == name }

    /** Opens the date or time picker behind [field], sets it and confirms. */
    private inline fun <reified D : android.app.AlertDialog> pick(screen: Activity, field: Int, set: (D) -> Unit) {
        screen.click(field)
        val picker = waitFor { ShadowDialog.getLatestDialog() as? D }
        set(picker)
        // Pressing the positive button is what delivers the chosen value to the screen's listener;
        // updateDate or updateTime alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /**
     * Months are zero-based Calendar constants, as DatePickerDialog expects.
     */
    private fun pickDate(screen: Activity, y: Int, m: Int, d: Int) = pick<DatePickerDialog>(screen, R.id.llBirthDate) { it.updateDate(y, m, d) }
    private fun pickTime(screen: Activity, h: Int, m: Int) = pick<TimePickerDialog>(screen, R.id.llBirthTime) { it.updateTime(h, m) }

    @Test
    fun addsAnEligibleDaughterWithPhotoAndBirthDataAndTheListShowsHer() {
        // This test covers every field plus a photo and checks both the dialog text and the full
        // stored record.
        val profile = ownFamily("9000000701", "Mohan")
        profile.get().click(R.id.btnAdd)
        val add = nextScreen<AddFamilyMemberActivity>()
        add.type(R.id.etFamilyMember, "Riya")
        add.click(R.id.tvRelation); chooseItem("Daughter")
        add.type(R.id.etMobileNumber, "9000000711")
        add.type(R.id.etBusinessType, "Student")
        pickDate(add, 2000, Calendar.MARCH, 5)
        add.click(R.id.tvBloodGroup); chooseItem("B+")
        add.click(R.id.tvEducation); chooseItem("B.Sc")
        add.click(R.id.llEdit); add.pickPicture(); add.resultOf<Activity>(crop)
        // Checking the box is what reveals the birth time, birth place and nanihal gotra fields
        // set below.
        add.click(R.id.cbEligible)
        assertEquals(View.VISIBLE, add.view<View>(R.id.llEligiblePart).visibility)
        pickTime(add, 9, 5)
        add.click(R.id.tvBirthPlace); add.resultOf<Activity>(placeSearch("Ahmed"))
        add.click(R.id.tvNanihalGotra); chooseItem("Garg")
        add.click(R.id.btnAdd)
        assertEquals("RIYA has been added to the family.", dialogText())
        confirmDialog()
        waitFor { add.isFinishing }
        // Pausing and resuming the profile is what lets its list show the new member before row
        // looks for it.
        profile.pause().resume()
        row(profile.get(), "RIYA")
        val riya = stored(me(), "RIYA")
        // Several derived values are pinned here. Daughter gives gender F, and Calendar.MARCH
        // (month 2) is stored as 03 after the day. pickTime(9, 5) is stored as 9:05, with the hour
        // unpadded and the minutes padded. The place search for Ahmed stores an upper-case city
        // with its latitude, longitude and zone.
        assertEquals(
            "Daughter F 05/03/2000 9000000711 Student B+ B.Sc true 9:05 AHMEDABAD 23.0225 72.5714 Asia/Kolkata Garg",
            listOf("relation", "gender", "dob", "mobile", "BusinessDetail", "bloodgroup", "occupation", "IsMarriageEligible",
                "birthtime", "birthplace", "BirthPlaceLatitude", "BirthPlaceLongitude", "BirthPlaceTimeZone", "NanihalGotra")
                .joinToString(" ") { riya.get(it).toString() }
        )
        // A non-empty imgpath shows that the cropped picture was sent along with the member.
        assertTrue(riya.getString("imgpath").isNotEmpty())
    }

    @Test
    fun eachMissingInputIsRefusedWithItsMessageAndASasuralGotraRulesOutEligibility() {
        // Each refusal below is reached by filling exactly the fields before it, which pins the
        // order in which the form validates.
        val profile = ownFamily("9000000702", "Kamal").get()
        profile.click(R.id.btnAdd)
        val add = nextScreen<AddFamilyMemberActivity>()
        fun refused(message: Int) {
            add.click(R.id.btnAdd)
            assertEquals(add.getString(message), dialogText())
            // Dismissing the refusal dialog before the next tap means the next dialogText call
            // reads the new refusal, not this one.
            ShadowDialog.getLatestDialog().dismiss()
        }
        refused(R.string.str_please_enter_family_member_name)
        add.type(R.id.etFamilyMember, "Dev")
        refused(R.string.str_select_relation)
        add.click(R.id.tvRelation); chooseItem("Son")
        // A five-digit number is refused, while the empty value set next passes, so mobile is
        // optional but must be valid when given.
        add.type(R.id.etMobileNumber, "90000")
        refused(R.string.str_please_enter_valid_mobile_number)
        add.type(R.id.etMobileNumber, "")
        refused(R.string.str_select_birth_date)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // A birth date in the future is refused with a toast, and tvBirthDate keeps showing its
        // prompt text instead of a date.
        pickDate(add, year + 1, Calendar.JANUARY, 1)
        assertEquals(add.getString(R.string.str_select_proper_date), toastText())
        assertEquals(add.getString(R.string.str_select_birth_date), add.text(R.id.tvBirthDate))
        // Ten years of age is accepted as a birth date, but together with the eligible box it is
        // refused for marriage; the later, older date passes that check.
        pickDate(add, year - 10, Calendar.JANUARY, 1)
        add.click(R.id.cbEligible)
        refused(R.string.str_you_must_have_marriage)
        pickDate(add, 1995, Calendar.JULY, 20)
        refused(R.string.str_select_birth_time)
        pickTime(add, 18, 40)
        refused(R.string.str_please_enter_birth_place)
        add.click(R.id.tvBirthPlace); add.resultOf<Activity>(placeSearch("Lond"))
        refused(R.string.str_please_enter_nanihal_gotra)
        // A married son: his sasural gotra unchecks and locks "eligible"
        add.click(R.id.tvGotra); chooseItem("Atri")
        val eligible = add.view<CheckBox>(R.id.cbEligible)
        // Both flags must be false: the box is unchecked and also disabled.
        assertFalse(eligible.isChecked || eligible.isEnabled)
        add.click(R.id.btnAdd)
        assertEquals("DEV has been added to the family.", dialogText())
        val dev = stored(me(), "DEV")
        // Son gives gender M, and IsMarriageEligible is stored false even though the box was
        // ticked earlier, because choosing the gotra cleared it.
        assertEquals("Son M 20/07/1995 Atri false", listOf("relation", "gender", "dob", "sasuralgothra", "IsMarriageEligible").joinToString(" ") { dev.get(it).toString() })
    }

    /** Marks the head's Self row eligible with birth data through the stand-in's Member/updateFamilyMemberList. */
    private fun eligibleSelf(memberId: Int): Int {
        // The first row of the family list is the member's own Self row, whose memberdetailid
        // identifies it in the update.
        val self = rows(memberId)[0].getInt("memberdetailid")
        StandIn.post("Member/updateFamilyMemberList", JSONObject().put("memberid", memberId).put("memberData", JSONArray().put(
            JSONObject().put("memberdetailid", self).put("birthtime", "6:30").put("birthplace", "PUNE")
                .put("BirthPlaceLatitude", "18.5204").put("BirthPlaceLongitude", "73.8567")
                .put("BirthPlaceTimeZone", "Asia/Kolkata").put("NanihalGotra", "Atri"))))
        // Returned so that tests can build a profile link to this row or look it up again.
        return self
    }

    @Test
    fun editingTheSelfRowOpensItFilledKeepsSelfAndStoresTheChange() {
        eligibleSelf(StandIn.member("9000000703", "Gopal", "Joshi"))
        val profile = ownFamily("9000000703").get()
        val edit = open(profile, "Gopal Joshi", R.id.llEdit)
        // The title is the string resource behind an "RJMP - " prefix, which tells the edit form
        // apart from the view form.
        assertEquals("RJMP - " + edit.getString(R.string.str_update_family_member), edit.text(R.id.tvTitle))
        assertEquals("GOPAL JOSHI Self 17/05/1980 6:30 PUNE Atri", listOf(R.id.etFamilyMember, R.id.tvRelation,
            R.id.tvBirthDate, R.id.tvBirthTime, R.id.tvBirthPlace, R.id.tvNanihalGotra).joinToString(" ") { edit.text(it) })
        // A Self row's relation cannot be changed, and the photo edit button is hidden on this
        // form.
        assertFalse(edit.view<View>(R.id.tvRelation).isEnabled)
        assertEquals(View.GONE, edit.view<View>(R.id.llEdit).visibility)
        assertEquals(View.VISIBLE, edit.view<View>(R.id.llEligiblePart).visibility)
        edit.type(R.id.etBusinessType, "Jeweller")
        pickTime(edit, 7, 15)
        edit.click(R.id.btnAdd)
        assertEquals("GOPAL JOSHI's details have been updated.", dialogText())
        // The edited row is looked up under the upper-case name, because saving the form stores
        // the name in upper case.
        val self = stored(me(), "GOPAL JOSHI")
        assertEquals("Self Jeweller 7:15 PUNE true", listOf("relation", "BusinessDetail", "birthtime", "birthplace", "IsMarriageEligible")
            .joinToString(" ") { self.get(it).toString() })
    }

    /**
     * The view form shows its own title, hides the submit button and disables the name and
     * relation fields.
     */
    private fun assertReadOnly(screen: Activity) {
        assertEquals("RJMP - " + screen.getString(R.string.str_view_family_member), screen.text(R.id.tvTitle))
        assertEquals(View.GONE, screen.view<View>(R.id.btnAdd).visibility)
        assertFalse(screen.view<View>(R.id.etFamilyMember).isEnabled || screen.view<View>(R.id.tvRelation).isEnabled)
    }

    @Test
    fun aRowTapShowsTheMemberReadOnly() {
        eligibleSelf(StandIn.member("9000000704", "Hari", "Joshi"))
        val view = open(ownFamily("9000000704").get(), "Hari Joshi")
        assertReadOnly(view)
        assertEquals("HARI JOSHI Self 9000000704 6:30 PUNE Atri", listOf(R.id.etFamilyMember, R.id.tvRelation,
            R.id.etMobileNumber, R.id.tvBirthTime, R.id.tvBirthPlace, R.id.tvNanihalGotra).joinToString(" ") { view.text(it) })
        assertEquals(View.VISIBLE, view.view<View>(R.id.llEligiblePart).visibility)
        assertEquals(View.VISIBLE, view.view<View>(R.id.btnShareProfile).visibility)
        // On one's own family the call button is INVISIBLE, not GONE, so it keeps its space in the
        // layout while sharing stays available.
        assertEquals(View.INVISIBLE, view.view<View>(R.id.btnCall).visibility)
    }

    @Test
    fun aSharedFamilyMemberLinkOpensTheScreenReadOnlyAndCallDialsTheMember() {
        val self = eligibleSelf(StandIn.member("9000000705", "Lalit", "Joshi"))
        StandIn.member("9000000715", "Mira", "Joshi")
        signIn("9000000715")
        // The profileId carried in the link is the Self row's memberdetailid returned by
        // eligibleSelf.
        val deep = "https://members.community-service.example/member?profileId=$self"
        // Both the wrapped form and the bare form must resolve to the same screen. Uri.encode
        // keeps the inner link's ? and = from splitting the outer query.
        for (link in listOf("https://links.app.example/?link=" + Uri.encode(deep), deep)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            assertEquals(AddFamilyMemberActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val screen = Robolectric.buildActivity(AddFamilyMemberActivity::class.java, intent).setup().get()
            // ifEmpty returns null for empty text, so waitFor keeps retrying until the member's
            // data has loaded into the name field.
            assertEquals("LALIT JOSHI", waitFor { screen.text(R.id.etFamilyMember).ifEmpty { null } })
            assertReadOnly(screen)
            assertEquals("Atri", screen.text(R.id.tvNanihalGotra))
            assertEquals(View.VISIBLE, screen.view<View>(R.id.btnCall).visibility)
            screen.click(R.id.btnCall)
            // Another member's shared profile shows the call button, and tapping it starts an
            // intent whose data is a tel: URI with that member's mobile.
            assertEquals("tel:9000000705", shadowOf(app).nextStartedActivity.data.toString())
        }
    }

    @Test
    fun callOpensTheDialerOnAnotherMembersFamily() {
        val other = StandIn.member("9000000706", "Naresh", "Joshi")
        StandIn.member("9000000716", "Om", "Joshi")
        signIn("9000000716")
        // The state SearchFamilyActivity sets before it opens another member's profile
        ApplicationLoader.getInstance().apply { memberId = other; loginName = "9000000716"; isLoggedUser = false; isShowCall = true; imagePath = "" }
        val profile = family(Intent(app, ViewProfileActivity::class.java)).get()
        val view = open(profile, "Naresh Joshi")
        assertReadOnly(view)
        view.click(R.id.btnCall)
        val dial = shadowOf(app).nextStartedActivity
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL to "tel:9000000706", dial.action to dial.data.toString())
    }

    @Test
    fun addToContactsWritesNameAndMobileOncePermittedAndNeedsAMobile() {
        val id = StandIn.member("9000000707", "Prem", "Joshi")
        // Mother is added with an empty mobile, to exercise the refusal at the end of the test.
        StandIn.post("Member/addFamilyMember/$id", JSONObject().put("name", "RAMA").put("relation", "Mother").put("dob", "1955/02/01").put("mobile", ""))
        val profile = ownFamily("9000000707").get()
        val view = open(profile, "Prem Joshi")
        view.click(R.id.btnAddContacts)
        // The first tap only asks for the contacts permission with this request code and writes
        // nothing.
        assertEquals(ApplicationConstants.REQUEST_PERMISSIONS_CONTACT_CALL, shadowOf(view).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        view.click(R.id.btnAddContacts)
        assertEquals(view.getString(R.string.str_contact_added), toastText())
        // One contact is written as three inserts: the raw contact, then its structured name, then
        // its phone number.
        val inserts = shadowOf(view.contentResolver).insertStatements
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, inserts[0].uri)
        assertEquals("PREM JOSHI", inserts[1].contentValues.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
        assertEquals("9000000707", inserts[2].contentValues.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))
        val mother = open(profile, "RAMA")
        mother.click(R.id.btnAddContacts)
        assertEquals("Mobile number does not exist.", dialogText())
        // The count stays at the three inserts from the first contact, so the refused member added
        // nothing.
        assertEquals(3, shadowOf(mother.contentResolver).insertStatements.size)
    }

    @Test
    fun shareHandsTheDynamicLinkToAChooser() {
        val id = StandIn.member("9000000708", "Quasim", "Joshi")
        val view = open(ownFamily("9000000708").get(), "Quasim Joshi")
        view.click(R.id.btnShareProfile)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and it is read out to
        // check its type and text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        val link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("links.app.example", link.authority)
        val self = rows(id)[0].getInt("memberdetailid")
        // The shared text is a link whose link query parameter holds the profile link built from
        // the Self row's memberdetailid.
        assertEquals("https://members.community-service.example/member?profileId=$self", link.getQueryParameter("link"))
    }
}
