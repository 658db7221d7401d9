/*
 * Sets the launcher icon's badge number by broadcasting an update intent that names this package
 * and MainActivity, for launchers that handle that action.
 */
package com.pelvolin.parentconnect.arafaattur.fcm

import android.content.Context
import android.content.Intent
import com.pelvolin.parentconnect.arafaattur.MainActivity

class BadgeUtils {
    companion object {
        fun setBadge(context: Context, count: Int) {
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", count)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", MainActivity::class.java.name)
            context.sendBroadcast(intent)
        }
    }
}
