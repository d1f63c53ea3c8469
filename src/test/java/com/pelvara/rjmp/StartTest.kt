/*
 * Robolectric tests cover the splash screen's start-up. It checks the network and asks StandIn for
 * the app version, then opens Login or Main depending on whether a user is signed in, or shows an
 * update or retry dialog. The reported version is set through the standin.version system property,
 * and newerVersionAsksToUpdate clears it in finally so later tests see the default.
 */
package com.pelvara.rjmp

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.pelvara.rjmp.activity.LoginActivity
import com.pelvara.rjmp.activity.MainActivity
import com.pelvara.rjmp.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launch() = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    @Test
    fun launcherChecksVersionAndOpensLoginWhenLoggedOut() {
        StandIn.url
        launch()
        assertTrue(nextScreen<android.app.Activity>() is LoginActivity)
    }

    @Test
    fun signedInUserLandsOnMain() {
        StandIn.member("9000000101", "Asha", "Mehta")
        // Sign-in leaves the member stored, so a fresh splash goes straight to Main.
        signIn("9000000101").finish()
        launch()
        assertTrue(nextScreen<android.app.Activity>() is MainActivity)
    }

    @Test
    fun newerVersionAsksToUpdate() {
        StandIn.url
        System.setProperty("standin.version", "3.2")
        try {
            val splash = launch()
            assertTrue(dialogText().startsWith("New Update"))
            confirmDialog()
            val store = startedIntent()
            assertEquals(Intent.ACTION_VIEW, store.action)
            // A market scheme makes this a store link.
            assertEquals("market", store.data!!.scheme)
            assertTrue(splash.isFinishing)
        } finally {
            System.clearProperty("standin.version")
        }
    }

    @Test
    fun noNetworkShowsRetryThatChecksAgain() {
        StandIn.url
        val connectivity = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        )
        val network = (RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // With no active network the splash shows the retry dialog; the saved network is restored
        // before Retry so the second check passes.
        connectivity.setActiveNetworkInfo(null)
        launch()
        assertEquals("No Connection Available..", dialogText())
        connectivity.setActiveNetworkInfo(network)
        confirmDialog()
        assertTrue(nextScreen<android.app.Activity>() is LoginActivity)
    }
}
