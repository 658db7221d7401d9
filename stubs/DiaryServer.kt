// Stand-in for the school diary server, which can't be had here: its three parent-app calls on the
// JDK's HTTP server. Arguments: port, current app version. Signup prints the OTP in place of the SMS.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom

fun isOlder(version: String, current: String): Boolean {
    val a = version.split(".").map { it.toInt() }
    val b = current.split(".").map { it.toInt() }
    for (i in 0 until maxOf(a.size, b.size)) {
        val part = a.getOrElse(i) { 0 }
        val currentPart = b.getOrElse(i) { 0 }
        if (part != currentPart) return part < currentPart
    }
    return false
}

fun main(args: Array<String>) {
    val otps = HashMap<String, String>()
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), args[0].toInt()), 0)
    server.createContext("/ssdiary/parentApp/") { exchange ->
        val query = (exchange.requestURI.rawQuery ?: "").split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val mobileNo = query["mobileNo"] ?: ""
        val (status, answer) = when (exchange.requestMethod + " " + exchange.requestURI.path.substringAfterLast("/")) {
            "GET signup" -> when {
                query["schoolCode"] != "0407" -> 400 to "unknown school"
                !mobileNo.matches(Regex("\\d{10}")) -> 400 to "mobile number must have 10 digits"
                else -> {
                    otps[mobileNo] = "%06d".format(SecureRandom().nextInt(1000000))
                    println("SMS to $mobileNo: OTP ${otps[mobileNo]}")
                    200 to "OTP sent"
                }
            }
            "GET pcOtpVerification" -> 200 to if (query["otp"]?.equals(otps[mobileNo]) == true) "verified" else "wrong OTP"
            "POST forceUpdation" -> 200 to if (isOlder(query["versionName"] ?: "0", args[1])) "update required" else "up to date"
            else -> 404 to "not found"
        }
        val bytes = answer.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    println("School diary stand-in on port ${args[0]}, current version ${args[1]}")
}
