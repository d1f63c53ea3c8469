/*
 * Asks the application-wide ConnectivityManager about the active network, so callers need no
 * Context. activeNetworkInfo is null when no network is active, which gives false.
 */
package com.pelvara.rjmp.helper

import android.content.Context
import android.net.ConnectivityManager
import com.pelvara.rjmp.ApplicationLoader

/**
 * True while a network is connected.
 */
object ConnectivityHelper {
    fun isConnectingToInternet(): Boolean {
        val manager = ApplicationLoader.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
