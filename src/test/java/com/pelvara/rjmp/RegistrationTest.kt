/*
 * Walks the registration flow under Robolectric. check opens Login, taps Register and submits a
 * mobile in its dialog, and register takes the RegisterActivity that follows. Tests fill the tabs
 * through the widgets a user touches: lists via chooseItem, a DatePickerDialog, place search
 * results and a cropped photo. They press llRight to advance or submit, then read dialogs and
 * toasts for validation messages and StandIn.get for what was stored.
 */
package com.pelvara.rjmp

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.RegisterActivity
import com.pelvara.rjmp.activity.ViewProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * Runs before each test so picking a photo meets no storage permission request.
     */
    @Before
    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Login → Register → the mobile in the dialog → Check. */
    private fun check(mobile: String): LoginActivity {
        // The property is read and discarded before LoginActivity is built, so whatever its getter
        // does happens first.
        StandIn.url
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btnRegister).performClick()
        // The Register tap opens an AlertDialog; the mobile goes into its etText and the positive
        // button submits it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etText)!!.setText(mobile)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Login is returned rather than the next screen because a check can end on a dialog or
        // toast instead of RegisterActivity.
        return login
    }

    private fun register(mobile: String): RegisterActivity {
        check(mobile)
        return nextScreen()
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)

    private fun next(register: RegisterActivity) {
        // llRight moves to the next tab and, from the last one, submits; its label reads Register
        // or Update as later tests check.
        register.view<View>(R.id.llRight).performClick()
        waitFor { true }
    }

    /**
     * Month is zero-based as in Calendar, so 1985, Calendar.MARCH, 5 shows as 05/03/1985.
     */
    private fun pickDate(register: RegisterActivity, year: Int, month: Int, day: Int) {
        register.view<View>(R.id.llBirthDate).performClick()
        // The safe cast keeps this from returning until the latest dialog is the date picker.
        val picker = waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /** Fills the personal details tab as a user would: lists, date picker, Places, photo. */
    private fun fillPersonal(register: RegisterActivity, mobile: String) {
        register.type(R.id.etSurname, "Trivedi")
        register.type(R.id.etName, "Anil")
        register.type(R.id.etFatherName, "Mohan")
        pickDate(register, 1985, Calendar.MARCH, 5)
        register.view<View>(R.id.tvNative).performClick()
        chooseItem("JODHPUR")
        register.view<View>(R.id.tvGotra).performClick()
        chooseItem("Kashyap")
        register.view<View>(R.id.tvCity).performClick()
        // Ahmed is only the search text; the city field is expected to read AHMEDABAD afterwards.
        register.resultOf<Activity>(placeSearch("Ahmed"))
        register.type(R.id.etMobileNumberOne, mobile)
        register.view<View>(R.id.llEdit).performClick()
        register.pickPicture()
        register.resultOf<Activity>(crop)
    }

    @Test
    fun checkingANumberRoutesByItsRegistration() {
        StandIn.member("9000000401", "Asha", "Mehta")
        check("9000000401")
        // A number already on file ends in a dialog, and a 5-digit number is refused by a toast.
        assertEquals("You are already register with RJMP.", dialogText())
        check("12345")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_please_enter_valid_mobile_number), toastText())
        val empty = register("9000000402")
        // An unknown number opens an empty form with that number filled in as mobile one.
        assertEquals("", empty.view<TextView>(R.id.etName).text.toString())
        assertEquals("9000000402", empty.view<TextView>(R.id.etMobileNumberOne).text.toString())
        // A Pending member's number opens the form filled from the stored record: upper-cased name
        // and birth date as dd/MM/yyyy.
        StandIn.member("9000000403", "Kiran", "Patel", "Pending")
        val filled = register("9000000403")
        assertEquals("KIRAN", filled.view<TextView>(R.id.etName).text.toString())
        assertEquals("17/05/1980", filled.view<TextView>(R.id.tvBirthDate).text.toString())
    }

    @Test
    fun personalDetailsTabTakesListsDatePlacePhotoAndValidates() {
        val register = register("9000000404")
        next(register)
        // Next on an empty form asks for a profile picture before any other field.
        assertEquals(register.getString(R.string.str_select_profile_picture), dialogText())
        fillPersonal(register, "9000000404")
        assertEquals("MOHAN", register.view<TextView>(R.id.etFatherName).text.toString())
        assertEquals("05/03/1985", register.view<TextView>(R.id.tvBirthDate).text.toString())
        assertEquals("JODHPUR", register.view<TextView>(R.id.tvNative).text.toString())
        assertEquals("KASHYAP", register.view<TextView>(R.id.tvGotra).text.toString())
        assertEquals("AHMEDABAD", register.view<TextView>(R.id.tvCity).text.toString())
        val photo = register.view<ImageView>(R.id.ivImage)
        waitFor { photo.drawable != null }
        // A future birth date is refused
        pickDate(register, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1)
        assertEquals(register.getString(R.string.str_select_proper_date), toastText())
        // The refused date leaves the earlier pick in place.
        assertEquals("05/03/1985", register.view<TextView>(R.id.tvBirthDate).text.toString())
        register.type(R.id.etEmailAddress, "anil@")
        next(register)
        assertEquals(register.getString(R.string.str_please_enter_valid_email_address), dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        register.type(R.id.etEmailAddress, "anil@example.com")
        // With the email valid, the next refusal comes from the 5-digit mobile.
        register.type(R.id.etMobileNumberOne, "90000")
        next(register)
        assertEquals(register.getString(R.string.str_please_enter_valid_first_mobile_number), dialogText())
    }

    @Test
    fun aRecreatedRegisterScreenValidatesTheTabsItShows() {
        check("9000000410")
        // recreate() rebuilds the activity after setup, so validation runs on tabs that came back
        // from recreation; the first message is still the picture.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, startedIntent()).setup().recreate().get()
        next(register)
        assertEquals(register.getString(R.string.str_select_profile_picture), dialogText())
    }

    @Test
    fun businessTabTakesItsCityThroughPlaces() {
        val register = register("9000000405")
        // Page 1 holds the business tab, whose city field the next click opens.
        register.view<ViewPager>(R.id.viewPager).currentItem = 1
        register.view<View>(R.id.tvBusinessCity).performClick()
        register.resultOf<Activity>(placeSearch("Pune"))
        assertEquals("PUNE", register.view<TextView>(R.id.tvBusinessCity).text.toString())
    }

    @Test
    fun referencesOutsideAhmedabadNeedTheAhmedabadReference() {
        val register = register("9000000406")
        fillPersonal(register, "9000000406")
        next(register)
        next(register)
        // The first tap passes the personal tab; the third submits, and with the city AHMEDABAD a
        // reference in the member's own city is demanded.
        next(register)
        assertEquals(register.getString(R.string.str_enter_ref_name_in_your_city), dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        register.view<View>(R.id.tvCity).performClick()
        // Moving the city to Surat changes which reference is demanded: the one in Ahmedabad.
        register.resultOf<Activity>(placeSearch("Surat"))
        next(register)
        assertEquals(register.getString(R.string.str_enter_ref_name_in_ahm), dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        register.type(R.id.etRefNameInAhm, "Mehul")
        // The 5-digit reference number is refused as invalid.
        register.type(R.id.etRefNumberInAhm, "12345")
        next(register)
        assertEquals(register.getString(R.string.str_enter_valid_ref_number_in_ahm), dialogText())
    }

    @Test
    fun registeringStoresAPendingMemberWithPhotoAndOpensTheProfile() {
        val register = register("9000000407")
        fillPersonal(register, "9000000407")
        next(register)
        next(register)
        register.type(R.id.etRefNameInYourCity, "Mehul")
        register.type(R.id.etRefNumberInYourCity, "9000000499")
        // With the tabs passed and a city reference given, the action reads Register, and the next
        // tap submits.
        assertEquals(register.getString(R.string.str_register), register.view<TextView>(R.id.tvRight).text.toString())
        next(register)
        assertEquals(register.getString(R.string.str_open_detail_message), dialogText())
        // The record is read by mobile and reports status, whether a photo was stored, and family
        // member ids; one id is expected after registering.
        val stored = StandIn.get("standin/member/9000000407").getJSONObject("data")
        assertEquals("Pending", stored.getString("Status"))
        assertTrue(stored.getBoolean("hasPhoto"))
        assertEquals(1, stored.getJSONArray("familyMemberIds").length())
        // The stored member id must match the loader's memberId.
        assertEquals(stored.getInt("memberid"), ApplicationLoader.getInstance().memberId)
        // Confirming the success dialog opens ViewProfileActivity.
        confirmDialog()
        assertEquals(ViewProfileActivity::class.java.name,
            startedIntent().component!!.className)
    }

    @Test
    fun updatingAPendingRegistrationChangesTheStoredMember() {
        StandIn.member("9000000408", "Kiran", "Patel", "Pending")
        val register = register("9000000408")
        // A Pending member gets no reapply button.
        assertEquals(View.GONE, register.view<View>(R.id.btnReapply).visibility)
        register.type(R.id.etSurname, "Desai")
        register.view<View>(R.id.tvGotra).performClick()
        chooseItem("Kashyap")
        register.view<View>(R.id.tvCity).performClick()
        register.resultOf<Activity>(placeSearch("Ahmed"))
        next(register)
        next(register)
        register.type(R.id.etRefNameInYourCity, "Mehul")
        register.type(R.id.etRefNumberInYourCity, "9000000499")
        // For a registration already on file the action reads Update instead of Register.
        assertEquals(register.getString(R.string.str_update), register.view<TextView>(R.id.tvRight).text.toString())
        next(register)
        assertTrue(dialogText().isNotEmpty())
        // The surname typed as Desai is stored upper-cased.
        assertEquals("DESAI", StandIn.get("api/Member/getMemberdetailsByMobileNo/9000000408").getJSONObject("data").getString("lastname"))
    }

    @Test
    fun rejectedMemberReappliesWithAComment() {
        StandIn.member("9000000409", "Dev", "Rao", "Rejected")
        val register = register("9000000409")
        val reapply = register.view<View>(R.id.btnReapply)
        assertEquals(View.VISIBLE, reapply.visibility)
        reapply.performClick()
        // Confirming the reapply dialog without a comment is refused by a toast.
        confirmDialog()
        assertEquals("Please Enter Comment", toastText())
        reapply.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etText)!!.setText("Address corrected")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialogText().isNotEmpty())
        val stored = StandIn.get("standin/member/9000000409").getJSONObject("data")
        // With a comment, the stored status becomes Reapplied and the comment is kept as typed.
        assertEquals("Reapplied", stored.getString("Status"))
        assertEquals("Address corrected", stored.getString("Comment"))
    }
}
