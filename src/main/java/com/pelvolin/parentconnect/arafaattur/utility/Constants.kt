/*
 * Holds the preference keys, server addresses and school code used by the messaging service, the
 * Retrofit client and the ServiceFactory paths.
 */
package com.pelvolin.parentconnect.arafaattur.utility

class Constants {
    companion object {
        const val BADGE_COUNT: String = "bcount"
        const val LOGIN_FLAG: String = "login"

        const val ROOT_URL: String = "https://school-diary.example/ssdiary/parentApp/"
        const val WEB_VIEW_HOME: String = "https://school-diary.example/MobApp/#/"
        const val WEB_VIEW_URL: String = "https://school-diary.example/MobApp/#/"
        /**
         * Compiled into the ServiceFactory query strings and the Firebase token path.
         */
        const val SCHOOL_ID: String = "0407"
        const val WEB_VIEW_LOGIN: String = WEB_VIEW_URL + "login"
    }
}
