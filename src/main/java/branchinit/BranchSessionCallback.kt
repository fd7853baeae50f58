package branchinit

import android.content.Intent
import org.json.JSONObject
import sdksession.SdkLogger
import sessionlisteners.BranchSessionReadyListener

/**
 * The end of a link session started for [intent]: the link's data goes to [onReady] (none when the session failed),
 * the link is marked used, then [onDone] gets the session's error, if any (the deep-link activity finishes).
 */
class BranchSessionCallback(
    private val onDone: (Any?) -> Any?,
    private val onReady: BranchSessionReadyListener,
    private val intent: Intent,
    @JvmField val kind: Int,
) {
    fun onInitFinished(params: JSONObject?, error: String?) {
        if (error != null) SdkLogger.notice("Branch session failed: $error")
        intent.putExtra("branch_used", true)
        onReady(if (error == null) params else null)
        onDone(error)
    }
}
