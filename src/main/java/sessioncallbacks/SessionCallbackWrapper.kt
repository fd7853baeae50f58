package sessioncallbacks

import branchinit.BranchSessionCallback
import org.json.JSONObject

/** The session-init listener (kind 6) handing a session's data or error to its [BranchSessionCallback]. */
class SessionCallbackWrapper(@JvmField val kind: Int, @JvmField val target: Any) {
    fun onInitFinished(params: JSONObject?, error: String?) = (target as BranchSessionCallback).onInitFinished(params, error)
}
