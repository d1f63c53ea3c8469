/*
 * Reads and writes string and boolean entries in the session preferences, using the application
 * context so callers need no Context. Each access fetches the file again through the getter.
 * Setters use apply, so later reads see the value at once while the disk write happens in the
 * background.
 */
package com.pelvara.rjmp.prefs

import android.content.Context
import android.content.SharedPreferences
import com.pelvara.rjmp.ApplicationLoader

/**
 * The app's stored session (logged-in user, flags) in one SharedPreferences file.
 */
object SessionManager {

    private val preferences: SharedPreferences
        get() = ApplicationLoader.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE)

    fun getSessionString(key: String, defaultValue: String): String? =
        preferences.getString(key, defaultValue)

    fun setSessionString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getSessionBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun setSessionBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
