/*
 * Drives the View Profile screen under Robolectric the way a member would. Each test seeds members
 * with StandIn, then either signs in or builds ViewProfileActivity directly. It switches ViewPager
 * tabs and reads or types into fragment views, then checks visible text, started intents and what
 * StandIn.get returns afterwards. ownProfile and othersProfile choose between the owner's editable
 * view and a read-only view with call buttons. tab, loaded and click let queued work run before a
 * field is read. Every test seeds its own mobile numbers, so no two tests share a member.
 */
package com.pelvara.rjmp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvara.rjmp.activity.AddFamilyMemberActivity
import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.MainActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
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
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * A custom getter rather than a stored value, so each read fetches the application of the test
     * now running instead of one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()


    /** Signs in and opens View Profile from the dashboard, as the user does. */
    private fun ownProfile(mobile: String): ViewProfileActivity {
        val main = signIn(mobile)
        // The dashboard entry is taken through waitFor, which hands back the view once
        // findViewById stops giving null, so the click never lands before the dashboard has laid
        // it out.
        waitFor { main.findViewById<View>(R.id.llViewProfile) }.performClick()
        return nextScreen()
    }

    /** Opens a member's profile the way search and match making do: not one's own, with calls. */
    private fun othersProfile(viewer: String, memberId: Int): ViewProfileActivity {
        // The viewer must exist for signIn to work, so a member is seeded for the viewer's number
        // first; its name is never asserted.
        StandIn.member(viewer, "Ravi", "Shah")
        signIn(viewer)
        ApplicationLoader.getInstance().apply {
            // These loader values are set after signIn, so they replace whatever sign-in stored.
            // memberId picks the profile to show, setLoggedUser(false) gives the visitor view and
            // setShowCall(true) goes with the call buttons the tests on this path press.
            setMemberId(memberId); setLoginName(viewer); setLoggedUser(false); setShowCall(true); setImagePath("")
        }
        // Built directly, not from a click, so the screen starts with no intent extras and only
        // the loader values set above.
        return Robolectric.buildActivity(ViewProfileActivity::class.java).setup().get()
    }

    private fun ViewProfileActivity.tab(i: Int): Fragment {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // The page is set first and the pager is given a turn to settle before the fragment is
        // fetched for the same index.
        pager.currentItem = i
        waitFor { true }
        // Callers read this fragment's views through requireView, which throws
        // IllegalStateException if the fragment has no view.
        return (pager.adapter as FragmentStatePagerAdapter).getItem(i)
    }

    /**
     * llRight is the header action these tests treat as the edit button. Its visibility tells
     * owner from visitor and shows which tab is current.
     */
    private fun ViewProfileActivity.edit() = findViewById<View>(R.id.llRight)

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
    private fun Fragment.text(id: Int) = view<TextView>(id).text.toString()
    private fun Fragment.type(id: Int, text: String) = view<TextView>(id).setText(text)
    /**
     * Each click is followed by waitFor { true }, so work the click queued has run before the test
     * reads or clicks again.
     */
    private fun Fragment.click(id: Int) { view<View>(id).performClick(); waitFor { true } }
    /**
     * Empty text is turned into null so waitFor keeps trying until the field has been filled, then
     * returns that text.
     */
    private fun Fragment.loaded(id: Int) = waitFor { text(id).ifEmpty { null } }

    /**
     * Clicks a call button and returns the data URI of the intent it started, failing unless that
     * intent is ACTION_DIAL. For a member with mobile 9000000605, the first mobile's button gives
     * tel:9000000605.
     */
    private fun dialed(screen: Fragment, button: Int): String {
        screen.click(button)
        return startedIntent().also { assertEquals(Intent.ACTION_DIAL, it.action) }.dataString!!
    }


    /**
     * Only children currently attached to the RecyclerView are read, so rows not yet bound are
     * missing. Callers wrap this in waitFor with ifEmpty or a size check to wait for the data.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    @Test
    fun ownProfileShowsPersonalBusinessAndFamilyWithEditOffTheFamilyTab() {
        val id = StandIn.member("9000000601", "Asha", "Mehta")
        // Business details are posted before the screen opens, so the business tab has a firm and
        // a city to show.
        StandIn.post("Member/updateProfessionaldetail/$id", JSONObject().put("firmname", "MEHTA TEXTILES").put("cityo", "SURAT"))
        val profile = ownProfile("9000000601")
        val personal = profile.tab(0)
        // The header joins first name, surname and the native in brackets; BIKANER is set nowhere
        // in this test.
        assertEquals("Asha Mehta (BIKANER)", personal.loaded(R.id.tvProfileName))
        assertEquals("1 MAIN ROAD", personal.text(R.id.etAddressOne))
        assertEquals("9000000601", personal.text(R.id.etMobileNumberOne))
        // Edit stays visible on the personal and business tabs and turns INVISIBLE on the family
        // tab, so the check follows each switch.
        assertEquals(View.VISIBLE, profile.edit().visibility)
        val business = profile.tab(1)
        assertEquals("MEHTA TEXTILES", business.loaded(R.id.etName))
        assertEquals("SURAT", business.text(R.id.tvCity))
        assertEquals(View.VISIBLE, profile.edit().visibility)
        val family = profile.tab(2)
        assertEquals(View.INVISIBLE, profile.edit().visibility)
        // A member with no added relatives still lists one row: the member, named as first name
        // plus surname.
        assertEquals(listOf("Asha Mehta"), waitFor { names(family.view(R.id.recyclerView)).ifEmpty { null } })
    }

    @Test
    fun editingPersonalDetailsSavesThemForTheProfileAndTheDrawer() {
        // Storage access is granted up front so the photo pick near the end of the edit meets no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val id = StandIn.member("9000000602", "Neha", "Vora")
        // The old photo's bytes are kept so the end of the test can tell a new upload from the old
        // one by content, not by URL.
        val oldPhoto = URL(StandIn.get("api/Member/getRegdetail/$id").getJSONObject("data").getString("photo")).readBytes()
        val profile = ownProfile("9000000602")
        val personal = profile.tab(0)
        personal.loaded(R.id.tvProfileName)
        // Edit enables the fields; isEnabled on etName is the sign that the form is open.
        profile.edit().performClick()
        assertTrue(personal.view<View>(R.id.etName).isEnabled)
        // A slight drag that ends on the same tab keeps the form open
        val pager = profile.findViewById<ViewPager>(R.id.viewPager)
        // A drag of -20f moves less than a page, so endFakeDrag settles back on tab 0 and the form
        // must still be open afterwards.
        pager.beginFakeDrag(); pager.fakeDragBy(-20f); pager.endFakeDrag()
        waitFor { true }
        assertTrue(personal.view<View>(R.id.etName).isEnabled)
        personal.type(R.id.etName, "Nisha")
        personal.type(R.id.etEmailAddress, "nisha@example.com")
        personal.click(R.id.tvNative)
        chooseItem("JODHPUR")
        personal.click(R.id.tvCity)
        // The place search result goes back to the activity that owns the pager, which is why
        // resultOf is called on profile rather than on the fragment.
        profile.resultOf<Activity>(placeSearch("Pune"))
        personal.click(R.id.llEdit)
        // llEdit leads to the picture pick, and the picked picture then passes through crop before
        // the save.
        profile.pickPicture()
        profile.resultOf<Activity>(crop)
        personal.click(R.id.btnSave)
        assertEquals("Your personal details have been updated.", dialogText())
        // After a successful save the save button is hidden, which shows the form has left edit
        // mode.
        assertEquals(View.GONE, personal.view<View>(R.id.btnSave).visibility)
        val stored = StandIn.get("api/Member/getRegdetail/$id").getJSONObject("data")
        // The name typed as Nisha is stored as NISHA, Pune is stored as PUNE, and the email keeps
        // its case.
        assertEquals(listOf("NISHA", "JODHPUR", "PUNE", "nisha@example.com"),
            listOf("firstname", "native", "city", "emailr").map { stored.getString(it) })
        // Different bytes from the photo read at the start show the cropped picture was stored.
        assertFalse(oldPhoto.contentEquals(URL(stored.getString("photo")).readBytes()))
        // The drawer header and the profile, opened again, read the stored values
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val header = main.findViewById<TextView>(R.id.tvProfileName)
        // The surname was never typed yet reads VORA, so the save writes the surname upper-cased
        // too, next to the new native.
        assertEquals("NISHA VORA (JODHPUR)", waitFor { header.text.toString().ifEmpty { null } })
        waitFor { main.findViewById<View>(R.id.llViewProfile) }.performClick()
        assertEquals("NISHA VORA (JODHPUR)", nextScreen<ViewProfileActivity>().tab(0).loaded(R.id.tvProfileName))
    }

    @Test
    fun personalDetailsValidationShowsOneMessageForTheFirstBadInput() {
        StandIn.member("9000000603", "Dev", "Rao")
        val profile = ownProfile("9000000603")
        val personal = profile.tab(0)
        personal.loaded(R.id.tvProfileName)
        profile.edit().performClick()
        // Types one bad value, saves, and expects that field's message alone. It then dismisses
        // the dialog and puts the old text back, so each later case starts from a form where only
        // the field under test is wrong.
        fun refused(id: Int, value: String, message: Int) {
            val before = personal.text(id)
            personal.type(id, value)
            personal.click(R.id.btnSave)
            assertEquals(app.getString(message), dialogText())
            ShadowDialog.getLatestDialog().dismiss()
            personal.type(id, before)
        }
        // The cases follow the order in which the form checks its fields. Because each case
        // restores its field, a wrong earlier field would show a different message.
        refused(R.id.etSurname, "", R.string.str_please_enter_surname)
        refused(R.id.etName, "", R.string.str_please_enter_name)
        refused(R.id.etFatherName, "", R.string.str_please_enter_father_name)
        // Native counts as unset while it still shows the select-native prompt, and that same
        // string is the message.
        refused(R.id.tvNative, app.getString(R.string.str_select_native), R.string.str_select_native)
        refused(R.id.etMobileNumberOne, "", R.string.str_please_enter_mobile_number_one)
        // A 5-digit mobile is refused as invalid rather than as empty.
        refused(R.id.etMobileNumberOne, "90000", R.string.str_please_enter_valid_first_mobile_number)
        refused(R.id.etEmailAddress, "dev@", R.string.str_please_enter_valid_email_address)
        refused(R.id.etMobileNumberTwo, "123", R.string.str_please_enter_valid_second_mobile_number)
        // With an email the app lets mobile 1 go empty; the stand-in keeps the login number and says why
        personal.type(R.id.etEmailAddress, "dev@example.com")
        personal.type(R.id.etMobileNumberOne, "")
        personal.click(R.id.btnSave)
        // This message comes back from the save rather than from the form, which let the empty
        // mobile through once an email was set.
        assertEquals("Please enter the mobile number.", dialogText())
    }

    @Test
    fun editingBusinessDetailsSavesThemAndShowsTheServersMessage() {
        val id = StandIn.member("9000000604", "Kiran", "Patel")
        // Occupation is seeded so loaded(etOccupation) has text to wait for, and so the stored
        // record can show it survives a save that never touched it.
        StandIn.post("Member/updateProfessionaldetail/$id", JSONObject().put("occupation", "TRADER"))
        val profile = ownProfile("9000000604")
        val business = profile.tab(1)
        business.loaded(R.id.etOccupation)
        profile.edit().performClick()
        business.type(R.id.etName, "Patel Traders")
        business.type(R.id.etMobileNumberOne, "9000000694")
        business.click(R.id.tvCity)
        profile.resultOf<Activity>(placeSearch("Pune"))
        business.click(R.id.btnSave)
        assertEquals("Your professional details have been updated.", dialogText())
        assertEquals(View.GONE, business.view<View>(R.id.btnSave).visibility)
        val stored = StandIn.get("api/Member/getProfessionaldetail/$id").getJSONObject("data")
        // Patel Traders is stored upper-cased as PATEL TRADERS, the city from the search as PUNE,
        // and the business mobile as typed.
        assertEquals(listOf("TRADER", "PATEL TRADERS", "PUNE", "9000000694"),
            listOf("occupation", "firmname", "cityo", "mobileo").map { stored.getString(it) })
    }

    @Test
    fun anotherMembersProfileCallsEmailsAndSavesToContactsWithoutEditing() {
        val id = StandIn.member("9000000605", "Kiran", "Shah")
        // Email, a landline and a second mobile are seeded so the personal tab has a number behind
        // each button tested. A second landline is not seeded, and its call button is expected
        // INVISIBLE.
        StandIn.post("Member/updateRegdetail/$id",
            JSONObject().put("emailr", "kiran@example.com").put("phoner", "26561234").put("mobiler2", "9000000695"))
        StandIn.post("Member/updateProfessionaldetail/$id", JSONObject().put("phoneo", "26569999"))
        // The viewer 9000000615 is not the member shown, so the profile opens in the visitor view.
        val profile = othersProfile("9000000615", id)
        val personal = profile.tab(0)
        personal.loaded(R.id.tvProfileName)
        assertEquals(View.INVISIBLE, profile.edit().visibility)
        assertEquals("tel:9000000605", dialed(personal, R.id.btnMobileNumberOneCall))
        assertEquals("tel:9000000695", dialed(personal, R.id.btnMobileNumberTwoCall))
        assertEquals("tel:26561234", dialed(personal, R.id.btnPhoneOneCall))
        assertEquals(View.INVISIBLE, personal.view<View>(R.id.btnPhoneTwoCall).visibility)
        personal.click(R.id.btnSendEmail)
        // The started intent is a wrapper carrying the ACTION_SEND email intent under
        // EXTRA_INTENT.
        val email = startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals(listOf("kiran@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Add to contacts asks for the permission first, and writes on the next tap
        val resolver = shadowOf(app.contentResolver)
        personal.click(R.id.btnAddContacts)
        assertEquals(listOf(Manifest.permission.WRITE_CONTACTS), shadowOf(profile).lastRequestedPermission.requestedPermissions.toList())
        // The first tap only requests WRITE_CONTACTS, so the resolver has no inserts yet.
        assertTrue(resolver.insertStatements.isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        personal.click(R.id.btnAddContacts)
        assertEquals("Contact added", toastText())
        val rows = resolver.insertStatements.map { it.contentValues }
        // Exactly one name row is written, and its given name holds the whole name; the middle K
        // is set nowhere in this test.
        assertEquals("KIRAN K SHAH", rows.single { it.getAsString("mimetype") == StructuredName.CONTENT_ITEM_TYPE }.getAsString(StructuredName.GIVEN_NAME))
        // Phone rows come in the order mobile one, mobile two, landline; the business landline
        // 26569999 is not among them.
        assertEquals(listOf("9000000605", "9000000695", "26561234"),
            rows.filter { it.getAsString("mimetype") == Phone.CONTENT_ITEM_TYPE }.map { it.getAsString(Phone.NUMBER) })
        // The business tab is loaded before its button is pressed, and it dials the business
        // landline, not the personal one.
        assertEquals("tel:26569999", dialed(profile.tab(1).also { it.loaded(R.id.etLandLineOne) }, R.id.btnPhoneOneCall))
        val family = profile.tab(2)
        // A visitor gets no add button on the family tab and no edit area on a row.
        assertEquals(View.GONE, family.view<View>(R.id.btnAdd).visibility)
        val row = waitFor { family.view<RecyclerView>(R.id.recyclerView).getChildAt(0) }
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.llEdit).visibility)
    }

    @Test
    fun shareProfileHandsTheDynamicLinkToAShareIntent() {
        val id = StandIn.member("9000000606", "Meena", "Joshi")
        val personal = ownProfile("9000000606").tab(0)
        personal.click(R.id.btnShareProfile)
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val link = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT))
        // The shared text is a link on links.example whose link parameter carries the profile URL
        // with this member's id.
        assertEquals("links.example", link.host)
        assertEquals("https://members.community-service.example/profile?profileId=$id", link.getQueryParameter("link"))
    }

    @Test
    fun sharedProfileLinkOpensThatMemberReadOnlyAndSendsALoggedOutUserToLogin() {
        val id = StandIn.member("9000000607", "Dev", "Joshi")
        val deepLink = "https://members.community-service.example/profile?profileId=$id"
        // The profile URL is encoded into the link parameter, the same shape the share test reads
        // back.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?link=" + Uri.encode(deepLink)))
        val loggedOut = Robolectric.buildActivity(ViewProfileActivity::class.java, link).setup().get()
        // With nobody signed in, the screen starts LoginActivity and finishes itself.
        assertEquals(LoginActivity::class.java.name, startedIntent().component!!.className)
        assertTrue(loggedOut.isFinishing)
        StandIn.member("9000000617", "Ravi", "Rao")
        // A different member signs in, so the linked profile opens read-only with add-to-contacts
        // shown.
        signIn("9000000617")
        val profile = Robolectric.buildActivity(ViewProfileActivity::class.java, link).setup().get()
        val personal = profile.tab(0)
        assertEquals("Dev Joshi (BIKANER)", personal.loaded(R.id.tvProfileName))
        assertEquals(View.INVISIBLE, profile.edit().visibility)
        assertEquals(View.VISIBLE, personal.view<View>(R.id.btnAddContacts).visibility)
        // A link without a number for the profile leaves the screen as it is
        val broken = Uri.parse("https://links.example/?link=" + Uri.encode("https://members.community-service.example/profile?profileId=x"))
        val unchanged = Robolectric.buildActivity(ViewProfileActivity::class.java, Intent(Intent.ACTION_VIEW, broken)).setup().get()
        // The header still shows Dev Joshi, the member the previous link opened, so a bad id
        // leaves the last shown member in place.
        assertEquals("Dev Joshi (BIKANER)", unchanged.tab(0).loaded(R.id.tvProfileName))
    }

    @Test
    fun aRestoredProfileKeepsEachTabWorking() {
        val id = StandIn.member("9000000609", "Kavya", "Shah")
        StandIn.post("Member/updateProfessionaldetail/$id", JSONObject().put("firmname", "SHAH GEMS"))
        val main = signIn("9000000609")
        waitFor { main.findViewById<View>(R.id.llViewProfile) }.performClick()
        // The intent the dashboard click started is reused so each rebuilt screen gets the extras
        // a real open would carry.
        val intent = startedIntent()
        // The screen left on a tab and restored from its saved state, as after the process ended
        fun restoredAt(tab: Int): ViewProfileActivity {
            val before = Robolectric.buildActivity(ViewProfileActivity::class.java, intent).setup()
            before.get().tab(tab)
            // State is saved after the tab switch, so it comes from a screen showing that tab.
            val state = Bundle().also { before.saveInstanceState(it) }
            // A second controller built with setup(state) takes the restore path; the caller then
            // switches to the same tab and expects it to load.
            return Robolectric.buildActivity(ViewProfileActivity::class.java, intent).setup(state).get()
        }
        assertEquals("SHAH GEMS", restoredAt(1).tab(1).loaded(R.id.etName))
        val family = restoredAt(2).tab(2)
        assertEquals(listOf("Kavya Shah"), waitFor { names(family.view(R.id.recyclerView)).ifEmpty { null } })
    }

    @Test
    fun familyListOpensAddViewAndEditAndDeletesAMemberAfterAsking() {
        val id = StandIn.member("9000000608", "Meena", "Vora")
        // A relative is posted, so the list starts with the member and ROHAN.
        StandIn.post("Member/addFamilyMember/$id", JSONObject().put("name", "ROHAN").put("relation", "Son").put("dob", "2010/01/01"))
        val family = ownProfile("9000000608").tab(2)
        val list = family.view<RecyclerView>(R.id.recyclerView)
        // The size check waits until both rows are bound, not just the first.
        assertEquals(listOf("Meena Vora", "ROHAN"), waitFor { names(list).takeIf { it.size == 2 } })
        family.click(R.id.btnAdd)
        // The add button opens AddFamilyMemberActivity with no IS_EDIT extra.
        startedIntent().let { assertEquals(AddFamilyMemberActivity::class.java.name, it.component!!.className); assertNull(it.getStringExtra("IS_EDIT")) }
        list.getChildAt(1).findViewById<View>(R.id.llParent).performClick()
        // Tapping the row body sends IS_EDIT as the string false, while llEdit sends the string
        // IS_EDIT. The selected relative reaches the next screen through ApplicationLoader's
        // familyInfoModel.
        assertEquals("false", startedIntent().getStringExtra("IS_EDIT"))
        assertEquals("ROHAN", ApplicationLoader.getInstance().familyInfoModel.name)
        list.getChildAt(1).findViewById<View>(R.id.llEdit).performClick()
        assertEquals("IS_EDIT", startedIntent().getStringExtra("IS_EDIT"))
        list.getChildAt(1).findViewById<View>(R.id.llDelete).performClick()
        assertEquals(app.getString(R.string.str_are_you_sure_to_want_to_delete), dialogText())
        // The first confirm accepts the delete; the second closes the removal message.
        confirmDialog()
        assertEquals("ROHAN has been removed from the family.", dialogText())
        confirmDialog()
        assertEquals(listOf("Meena Vora"), waitFor { names(list).takeIf { it.size == 1 } })
        // Both the list and the stored family drop to the one remaining member.
        assertEquals(1, StandIn.get("api/Member/getFamily/$id").getJSONArray("data").length())
    }
}
