/*
 * Callback contract for reporting the outcome of an API call.
 */
package com.pelvara.rjmp.api

interface ApiCallingInterface {

    fun onSuccess(response: String, message: String)

    fun onFailure(errorMessage: String)

}
