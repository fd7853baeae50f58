package app.logging

import android.util.Log

/** The link SDK's log. */
object SdkLogger {
    @JvmStatic
    fun log(message: String?) {
        Log.d("BranchSDK", message ?: "")
    }
}
