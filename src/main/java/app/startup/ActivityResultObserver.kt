/*
 * Keeps a multiple-permission request launcher on the host from the lifecycle's create event and
 * clears it to null on destroy.
 */
package app.startup

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callbacks.ResultCallback

/**
 * Register for an activity result.
 */
class ActivityResultObserver(val host: ScopedActionHost) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Registration sits in onCreate because AndroidX requires it before the caller reaches
        // STARTED.
        host.observer = host.caller.registerForActivityResult(RequestMultiplePermissions(), ResultCallback(3, host))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        host.observer = null
    }
}
