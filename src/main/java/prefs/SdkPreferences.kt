package prefs

import android.content.Context

/**
 * The location SDK's stored state: cached values ([appKey], [lastTimestamp], [registrationId], [linkedId]) over its
 * shared preferences (the static helpers). Its preference keys are hidden strings, passed in by the caller.
 */
class SdkPreferences {
    var appKey: Any? = null
    var lastTimestamp: Any? = null
    var registrationId: String? = null
    var linkedId: String? = null

    /** The device's registration, valid once the device has an id; [timestamp] is when it was last confirmed. */
    class Registration(val valid: Boolean, val timestamp: Long?)

    fun getRegistrationId(context: Context): String? =
        registrationId ?: getString(context, REGISTRATION_KEY).also { registrationId = it }

    fun readRegistration(context: Context) = Registration(getRegistrationId(context) != null, lastTimestamp as Long?)

    companion object {
        private const val FILE = "crowdconnected"
        private const val REGISTRATION_KEY = ""

        private fun preferences(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

        @JvmStatic
        fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

        @JvmStatic
        fun getLong(context: Context, key: String): Long? = preferences(context).getLong(key, 0L).takeIf { it != 0L }

        @JvmStatic
        fun putString(context: Context, key: String, value: String) = preferences(context).edit().putString(key, value).apply()

        @JvmStatic
        fun remove(context: Context, key: String) = preferences(context).edit().remove(key).apply()
    }
}
