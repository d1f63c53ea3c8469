/*
 * Generic endpoint set where every call takes its target as a @Url string, usually a WebLinks path
 * resolved against the base URL, and returns Call<Any>. Gson then turns the reply into untyped
 * values, so callers must pick fields out by the WebFields keys themselves.
 */
package com.pelvara.rjmp.api

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface RetrofitInterface {

    @GET
    fun get(@Url url: String): Call<Any>

    /**
     * Both post overloads send the body as JSON through the Gson converter; this one serialises a
     * flat string map as a JSON object.
     */
    @POST
    fun post(@Url url: String, @Body map: HashMap<String, String>): Call<Any>

    @POST
    fun post(@Url url: String, @Body jsonObject: JsonObject): Call<Any>

    /**
     * Sends the map entries as named parts alongside one file or binary part.
     */
    @Multipart
    @POST
    fun multipart(
        @Url url: String,
        @PartMap map: HashMap<String, Any>,
        @Part body: MultipartBody.Part
    ): Call<Any>


    /**
     * Sends only prebuilt parts, so the caller is responsible for naming every part.
     */
    @Multipart
    @POST
    fun multipart(
        @Url url: String,
        @Part list: List<MultipartBody.Part>
    ): Call<Any>

}
