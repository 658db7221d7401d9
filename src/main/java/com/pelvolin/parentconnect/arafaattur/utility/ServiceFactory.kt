/*
 * Declares the Retrofit endpoints for signup, OTP verification and the forced-update check. The
 * school code is fixed in each path at compile time, other arguments are appended as query values,
 * and each call yields the response body as a String.
 */
package com.pelvolin.parentconnect.arafaattur.utility

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ServiceFactory {
    @GET("signup?schoolCode=${Constants.SCHOOL_ID}")
    fun signup(@Query("mobileNo") phone: String): Call<String>

    @GET("pcOtpVerification?schoolCode=${Constants.SCHOOL_ID}")
    fun otpVerification(@Query("mobileNo") phone: String, @Query("otp") otp: String): Call<String>

    /**
     * The version is sent as a query parameter, so this POST carries no request body.
     */
    @POST("forceUpdation?schoolCode=${Constants.SCHOOL_ID}")
    fun forceupdate(@Query("versionName") version: String): Call<String>
}
