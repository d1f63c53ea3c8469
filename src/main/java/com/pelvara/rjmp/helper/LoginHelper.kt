/*
 * Keeps the signed-in user as JSON text in SessionManager under the key USERDATA, using the Gson
 * instance from RetrofitClient to convert in both directions. An empty stored string means no one
 * is logged in; clearUserData writes that value and isLoggedIn tests for it.
 */
package com.pelvara.rjmp.helper

import com.pelvara.rjmp.api.RetrofitClient
import com.pelvara.rjmp.models.User
import com.pelvara.rjmp.prefs.SessionManager

class LoginHelper {

    val userData: User
        get() = RetrofitClient.gson.fromJson(
            SessionManager.getSessionString(USER_DATA, ""),
            User::class.java
        )

    fun setUserData(user: User) {
        SessionManager.setSessionString(
            USER_DATA,
            RetrofitClient.gson.toJson(user)
        )
    }

    fun isLoggedIn(): Boolean {
        val value = SessionManager.getSessionString(USER_DATA, "")
        return !value!!.isEmpty()
    }

    fun clearUserData() {
        SessionManager.setSessionString(USER_DATA, "")
    }

    /**
     * Reads the stored user and writes it back, re-serialising it with the current Gson settings.
     */
    fun updateProfile() {
        setUserData(userData)
    }


    companion object {
        const val USER_DATA = "USERDATA"
        private var loginHelper: LoginHelper? = null

        fun getInstance(): LoginHelper {
            if (loginHelper == null)
                loginHelper =
                    LoginHelper()
            return loginHelper!!
        }
    }


}
