/*
 * Each public call builds a Retrofit Call from RetrofitClient.client and hands it to enqueue,
 * which shows the loader, queues the call and posts the outcome to the main looper. There the
 * loader is dismissed before the callback runs, and the reply is parsed as a JSON envelope whose
 * status field picks success or failure.
 */
package com.pelvara.rjmp.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.pelvara.rjmp.helper.LoadingHelper
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs one request through RetrofitClient. onSuccess gets the whole response envelope as text with
 * its message when status is 1; any other status, an HTTP error or a network failure reaches
 * onFailure with a readable message. The progress dialog shows unless showLoader is false. The
 * callback always runs on the main thread.
 */
class ApiCallingHelper {

    fun callGetApi(
        context: Context?, url: String, callback: ApiCallingInterface, showLoader: Boolean = true
    ) {
        enqueue(context, RetrofitClient.client.get(url), callback, showLoader)
    }

    fun callPostApi(
        context: Context?, url: String, body: JsonObject, callback: ApiCallingInterface,
        showLoader: Boolean = true
    ) {
        enqueue(context, RetrofitClient.client.post(url, body), callback, showLoader)
    }

    fun callMultipartApi(
        context: Context?, url: String, parts: List<MultipartBody.Part>,
        callback: ApiCallingInterface, showLoader: Boolean = true
    ) {
        enqueue(context, RetrofitClient.client.multipart(url, parts), callback, showLoader)
    }

    private fun enqueue(
        context: Context?, call: Call<Any>, callback: ApiCallingInterface, showLoader: Boolean
    ) {
        // The loader is shown and later dismissed under the same condition, so a call with a null
        // context or showLoader false never touches the dialog.
        if (showLoader && context != null) LoadingHelper.getInstance().show(context)
        val mainThread = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                mainThread.post { deliver(response) }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                mainThread.post {
                    if (showLoader && context != null) LoadingHelper.getInstance().dismiss()
                    callback.onFailure(t.message ?: t.toString())
                }
            }

            private fun deliver(response: Response<Any>) {
                if (showLoader && context != null) LoadingHelper.getInstance().dismiss()
                // A successful body is turned back into JSON text with RetrofitClient.gson; for an
                // error the raw error body is read, and a missing one gives the empty string,
                // which fails to parse and leaves json null.
                val text = if (response.isSuccessful) RetrofitClient.gson.toJson(response.body())
                else response.errorBody()?.string() ?: ""
                val json = try {
                    JSONObject(text)
                } catch (e: Exception) {
                    null
                }
                val message = json?.optString(WebFields.MESSAGE, "") ?: ""
                // For example HTTP 200 with status 0 and message "No data" reaches onFailure("No
                // data"), while a 500 with no JSON body reaches onFailure("HTTP 500").
                if (response.isSuccessful && json != null && json.optInt(WebFields.STATUS) == 1) {
                    callback.onSuccess(text, message)
                } else {
                    callback.onFailure(message.ifEmpty { "HTTP " + response.code() })
                }
            }
        })
    }
}
