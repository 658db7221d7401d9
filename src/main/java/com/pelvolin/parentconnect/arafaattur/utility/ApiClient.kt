/*
 * Builds Retrofit instances for Constants.ROOT_URL, and each call creates a new OkHttp client that
 * logs full request and response bodies. getClient parses bodies with Gson and sets 60-second
 * connect, write and read timeouts. getClientScalars returns raw strings and primitives with
 * OkHttp's default timeouts, which suits interfaces such as ServiceFactory whose calls return
 * Call<String>.
 */
package com.pelvolin.parentconnect.arafaattur.utility

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient {
    companion object {
        fun getClient(): Retrofit {
            val logging = HttpLoggingInterceptor()
            // BODY level writes headers and full bodies of every call to logcat.
            logging.level = HttpLoggingInterceptor.Level.BODY

            val httpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build()

            // Retrofit requires the base URL to end in "/", which ROOT_URL does.
            return Retrofit.Builder()
                    .baseUrl(Constants.ROOT_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
        }

        fun getClientScalars(): Retrofit {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            // No timeouts are set here, so OkHttp's 10-second defaults apply.
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build()

            return Retrofit.Builder()
                    .baseUrl(Constants.ROOT_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(httpClient)
                    .build()
        }
    }
}
