package sdksession

import android.app.Activity
import android.net.Uri
import org.json.JSONObject
import sdkconfig.BranchConfig
import sessioncallbacks.SessionCallbackWrapper

/**
 * Starts a link session for [activity]. The link service is not to be had here, so the session's data is the
 * link's own: `+clicked_branch_link`, `~referring_link` and the link's query parameters (`$deeplink_path`...).
 * An earlier session's data is kept unless the intent forces a new session (`branch_force_new_session`).
 */
class BranchSessionStarter private constructor(private val activity: Activity) {
    var callback: SessionCallbackWrapper? = null
    var data: Uri? = null

    fun start() {
        val link = data
        val forced = activity.intent?.getBooleanExtra("branch_force_new_session", false) == true
        if (link != null && !link.isHierarchical) {
            callback?.onInitFinished(null, "Invalid link: $link")
            return
        }
        val params = latest?.takeIf { !forced } ?: JSONObject().apply {
            put("+clicked_branch_link", link != null)
            if (link != null) {
                put("~referring_link", link.toString())
                // Read raw: Uri.getQueryParameter encodes the name, so `$deeplink_path` would not match as written.
                link.encodedQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                    put(Uri.decode(it.substringBefore('=')), Uri.decode(it.substringAfter('=', "")))
                }
            }
        }
        latest = params
        SdkLogger.detail("Session started (" + (if (BranchConfig.testModeEnabled) "test" else "live") + " key) with $params")
        callback?.onInitFinished(params, null)
    }

    companion object {
        private var latest: JSONObject? = null

        fun builder(activity: Activity) = BranchSessionStarter(activity)
    }
}
