/*
 * Robolectric tests cover two-step sign-in. The login screen takes a mobile, StandIn hands back
 * the OTP it issued through StandIn.otp, and the verification screen checks the code. Each test
 * builds LoginActivity directly, clicks, then picks up the started screen with nextScreen, and
 * refusals are read from the dialog shown last. Members that must exist are registered with their
 * own mobiles.
 */
package com.pelvara.rjmp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.MainActivity
import com.pelvara.rjmp.activity.VerificationActivity
import com.pelvara.rjmp.helper.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Builds and resumes the login screen and presses Login; any screen it starts is left for
     * nextScreen to pick up.
     */
    private fun login(mobile: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etMobileNumber).text = mobile
        login.findViewById<View>(R.id.btnLogin).performClick()
        return login
    }

    @Test
    fun acceptedMemberGetsAnOtpAndTheVerificationScreen() {
        StandIn.member("9000000201", "Ravi", "Shah")
        login("9000000201")
        val verification = nextScreen<Activity>()
        assertTrue(verification is VerificationActivity)
        // The code StandIn issued for this mobile has four characters.
        assertEquals(4, StandIn.otp("9000000201").length)
    }

    @Test
    fun emptyShortAndUnknownNumbersAreRefused() {
        // Reading url starts the API for this JVM if none runs and points the app at it, as no
        // member is registered here to do that.
        StandIn.url
        login("")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_please_enter_mobile_number), dialogText())
        login("98765")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_please_enter_valid_mobile_number), dialogText())
        // Empty and five-digit numbers are refused with string resources, the unregistered one
        // with a literal message.
        login("9000000299")
        assertEquals("This mobile number is not registered.", dialogText())
        // nextStartedActivity gives null, so none of the three attempts started a screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null)
    }

    @Test
    fun rightCodeSignsInAndOpensMainAsANewTask() {
        StandIn.member("9000000202", "Meena", "Joshi")
        login("9000000202")
        val verification = nextScreen<Activity>()
        verification.findViewById<TextView>(R.id.etOTP).text = StandIn.otp("9000000202")
        verification.findViewById<View>(R.id.btnVerify).performClick()
        val main = startedIntent()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK removes login and verification from the back stack.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The signed-in member's data is kept on the LoginHelper singleton.
        assertEquals("Meena", LoginHelper.getInstance().userData.firstName)
        assertEquals("9000000202", LoginHelper.getInstance().userData.mobile)
    }

    @Test
    fun emptyAndWrongCodesAreRefused() {
        StandIn.member("9000000203", "Kiran", "Patel")
        login("9000000203")
        val verification = nextScreen<Activity>()
        verification.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals(verification.getString(R.string.str_please_enter_verification_code), dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        val right = StandIn.otp("9000000203")
        // Picks a four-digit code sure to differ from the right one.
        verification.findViewById<TextView>(R.id.etOTP).text = if (right == "1111") "2222" else "1111"
        verification.findViewById<View>(R.id.btnVerify).performClick()
        assertEquals("Invalid verification code.", dialogText())
        assertFalse(LoginHelper.getInstance().isLoggedIn())
    }

    @Test
    fun resendIsEnabledAfterTheTimerAndAsksForANewCode() {
        StandIn.member("9000000204", "Dev", "Rao")
        login("9000000204")
        val verification = nextScreen<Activity>()
        val resend = verification.findViewById<TextView>(R.id.tvResendOTP)
        assertFalse(resend.isEnabled)
        // Advancing the main looper clock 61 seconds runs the countdown out without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        resend.performClick()
        assertEquals("A verification code has been sent to 9000000204.", dialogText())
    }
}
