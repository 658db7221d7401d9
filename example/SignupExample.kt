// A parent signs up. Arguments: the server's base URL, mobile number, app version; the OTP comes on standard input.
package example

import com.pelvolin.parentconnect.arafaattur.utility.ApiClient
import com.pelvolin.parentconnect.arafaattur.utility.ServiceFactory
import retrofit2.Call

fun answer(call: Call<String>): String? {
    val response = call.execute()
    return response.body() ?: response.errorBody()?.string()
}

fun main(args: Array<String>) {
    val (baseUrl, mobileNo, version) = args
    val api = ApiClient.getClientScalars().newBuilder().baseUrl(baseUrl).build().create(ServiceFactory::class.java)
    println("signup: " + answer(api.signup(mobileNo)))
    print("OTP: ")
    println("otpVerification: " + answer(api.otpVerification(mobileNo, readln())))
    println("forceupdate: " + answer(api.forceupdate(version)))
}
