package sdksession

import android.util.Log

/** The link sessions' log: notices at info level, details at verbose level. */
object SdkLogger {
    private const val TAG = "BranchSDK"

    fun notice(message: String) = Log.i(TAG, message)

    fun detail(message: String) = Log.v(TAG, message)
}
