package com.pelvara.rjmp

import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherChecksVersionAndOpensLoginWhenLoggedOut() {
        StandIn.url
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertTrue(nextScreen<android.app.Activity>() is LoginActivity)
    }
}
