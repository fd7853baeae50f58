/*
 * Wraps one shared-preferences file in a single process-wide instance made on first use; a missing
 * key reads as the marker string, never null.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/** The link SDK's stored preferences; an unset key reads "bnc_no_value". */
class PreferenceStore private constructor(private val preferences: SharedPreferences) {

    fun getString(key: String): String = preferences.getString(key, NO_VALUE) ?: NO_VALUE

    companion object {
        private const val NO_VALUE = "bnc_no_value"

        @Volatile
        private var instance: PreferenceStore? = null

        @JvmStatic
        fun getInstance(context: Context): PreferenceStore = instance ?: synchronized(this) {
            // The second check inside the lock means threads that race past the first check still
            // build only one instance.
            instance ?: PreferenceStore(context.applicationContext.getSharedPreferences("branch_referral_shared_pref", Context.MODE_PRIVATE))
                .also { instance = it }
        }
    }
}
