package com.pelvara.rjmp.helper

/**
 * Each check answers true for malformed input; every caller shows its error on true.
 */
object ValidationHelper {
    /**
     * Regex.matches must cover the whole string. Domain letters are lowercase only.
     */
    private const val EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"

    fun isValidEmail(email: String): Boolean {
        return !Regex(EMAIL_PATTERN).matches(email)
    }

    fun isValidMobileNumber(mobile: String): Boolean {
        return mobile.length != 10
    }

    fun isValidPhoneNumber(mobile: String): Boolean {
        return mobile.length != 8
    }
}
