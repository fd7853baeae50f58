package app.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.startup.ConfigFlowCollector
import app.startup.ScopedActionHost
import kotlinx.coroutines.launch

/** [kind] 3: a permission request's answer is handed to [host]'s events in its caller's scope. */
class ResultCallback(private val kind: Int, private val host: ScopedActionHost) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (kind == 3) (host.caller as LifecycleOwner).lifecycleScope.launch(block = ConfigFlowCollector(host, result))
    }
}
