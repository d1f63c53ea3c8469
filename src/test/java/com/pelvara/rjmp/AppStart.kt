package com.pelvara.rjmp

import android.app.Activity
import com.pelvara.rjmp.activity.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app: the API stand-in, then the launcher activity under Robolectric; prints the screen
 * that the launcher opened. Run alone (see README); not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        println("API stand-in at " + StandIn.url)
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        println("Opened: " + nextScreen<Activity>().javaClass.simpleName)
    }
}
