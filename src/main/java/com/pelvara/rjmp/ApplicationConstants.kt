/*
 * Holds shared compile-time constants: the web API base URL, intent extra keys, the SMS_ORIGIN
 * string, and integer request codes, which are all distinct (1, 17–22, 36).
 */
package com.pelvara.rjmp

object ApplicationConstants {

    const val WEB_API_BASE_URL = "https://api.community-portal.example/api/"
    const val PLACE_AUTOCOMPLETE_REQUEST_CODE: Int = 1
    const val IS_EDIT: String = "IS_EDIT"
    const val PASS_TO_FRAGMENT: String = "PASS_TO_FRAGMENT"
    const val REQUEST_EDUCATION: Int = 17
    const val REQUEST_CITY = 18
    const val REQUEST_SOCIETY = 19
    const val REQUEST_GOTRA = 20
    const val REQUEST_NATIVE = 21
    const val REQUEST_PERMISSIONS_STORAGE = 22
    const val REQUEST_PERMISSIONS_CONTACT_CALL = 36
    const val SMS_ORIGIN = "AHRJMP"

}
