package perf

import android.content.SharedPreferences

/** Performance monitoring's stored settings, opened on first use. */
class PerfPreferences {
    var sharedPreferences: SharedPreferences? = null
}
