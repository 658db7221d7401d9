/*
 * Wraps a single private SharedPreferences file, named by SHARED_PRIF_NAME, for storing and
 * reading string values by key.
 */
package com.pelvolin.parentconnect.arafaattur.utility

import android.content.Context

class SharedValues {
    companion object {
        const val SHARED_PRIF_NAME = "PRIF"

        fun add(context: Context, key: String, value: String?){
            val preferenceManager = context.getSharedPreferences(SHARED_PRIF_NAME, Context.MODE_PRIVATE)
            val editor = preferenceManager.edit()
            // Passing a null value removes the key, so a later get returns its default.
            editor.putString(key, value)
            // apply writes to disk in the background, but a following get sees the new value at
            // once.
            editor.apply()
        }

        /**
         * With a null context the default is returned without touching storage; otherwise the
         * stored string is returned, or the default if the key is absent.
         */
        fun get(context: Context?, key: String, default: String?): String? {
            if (context !=  null) {
                val preferenceManager = context.getSharedPreferences(SHARED_PRIF_NAME, Context.MODE_PRIVATE)
                return preferenceManager.getString(key, default)
            }

            return default
        }
    }
}
