/*
 * Checks that each ServiceFactory call sends the expected HTTP method, path and query to a
 * MockWebServer. It also checks that the scalars client hands back the raw body as a String.
 */
package com.pelvolin.parentconnect.arafaattur

import com.pelvolin.parentconnect.arafaattur.utility.ApiClient
import com.pelvolin.parentconnect.arafaattur.utility.ServiceFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call

class ServiceFactoryTest {
    private val server = MockWebServer()
    private val api = ApiClient.getClientScalars().newBuilder().baseUrl(server.url("/ssdiary/parentApp/")).build()
            .create(ServiceFactory::class.java)

    private fun check(call: Call<String>, method: String, path: String) {
        // The response is queued before the synchronous execute because the server answers from
        // that queue; takeRequest then reads the recorded request.
        server.enqueue(MockResponse().setBody("answer for $path"))
        assertEquals("answer for $path", call.execute().body())
        val request = server.takeRequest()
        assertEquals(method, request.method)
        // schoolCode=0407 is expected in every path, though no call passes it.
        assertEquals("/ssdiary/parentApp/$path", request.path)
    }

    @Test
    fun signup() = check(api.signup("9876543210"), "GET", "signup?schoolCode=0407&mobileNo=9876543210")

    @Test
    fun otpVerification() = check(api.otpVerification("9876543210", "123456"), "GET",
            "pcOtpVerification?schoolCode=0407&mobileNo=9876543210&otp=123456")

    @Test
    fun forceupdate() = check(api.forceupdate("1.2"), "POST", "forceUpdation?schoolCode=0407&versionName=1.2")

    @After
    fun stop() = server.shutdown()
}
