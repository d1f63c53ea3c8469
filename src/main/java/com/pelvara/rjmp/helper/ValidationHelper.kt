/*
 * Checks email and phone text by shape only: the email pattern, or an exact length of 10 or 8
 * characters.
 */
package com.pelvara.rjmp.helper

object ValidationHelper {
    private const val EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"

    fun isInvalidEmail(email: String): Boolean {
        return !Regex(EMAIL_PATTERN).matches(email)
    }

    fun isInvalidMobileNumber(mobile: String): Boolean {
        return mobile.length != 10
    }

    fun isInvalidPhoneNumber(mobile: String): Boolean {
        return mobile.length != 8
    }
}
