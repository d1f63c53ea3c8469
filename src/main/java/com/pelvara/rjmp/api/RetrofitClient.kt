/*
 * Lazily builds one Retrofit instance and hands out a RetrofitInterface proxy for it. The first
 * read of client configures OkHttp with request logging and 60-second timeouts, resolves the base
 * URL, and stores the Retrofit object. Later reads reuse that object and only call create again.
 */
package com.pelvara.rjmp.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {

    var gson: Gson = Gson()
    /**
     * Null until client is first read; after that it is never cleared, so configuration changes
     * made later have no effect.
     */
    private var retrofit: Retrofit? = null

    // Builds the shared Retrofit instance on first use
    val client: RetrofitInterface
        get() {
            if (retrofit == null) {
                val interceptor = HttpLoggingInterceptor()
                // BASIC logs the request line and the response status line, without headers or
                // bodies.
                interceptor.level = HttpLoggingInterceptor.Level.BASIC

                val client = OkHttpClient.Builder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                client.addInterceptor(interceptor)

                // A JVM system property overrides the base URL. Relative paths from WebLinks are
                // resolved against it, so the value must end in a slash for them to append rather
                // than replace the last segment.
                retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("rjmp.api.url", "https://api.community-service.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()
            }

            // create runs on every read of client, so callers get a fresh proxy each time, all
            // backed by the same Retrofit and OkHttp client.
            return retrofit!!.create<RetrofitInterface>(RetrofitInterface::class.java)
        }
}
