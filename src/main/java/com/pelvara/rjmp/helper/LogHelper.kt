/*
 * Writes error-level entries to the Android log, under the tag RJMP or a tag given by the caller.
 */
package com.pelvara.rjmp.helper

import android.util.Log

object LogHelper {

    fun e(message: String) {
        Log.e("RJMP", message)
    }

    fun e(key: String, message: String) {
        try {
            Log.e(key, message)
        } catch (ignore: Exception) {
        }
    }
}
