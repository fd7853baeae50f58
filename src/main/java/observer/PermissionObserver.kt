package observer

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Requests runtime permissions for the activity it belongs to. [lifecycleObserver] registers the
 * result launcher when the activity is created and drops it when it is destroyed.
 */
@ActivityScoped
class PermissionObserver @Inject constructor(activity: Activity) {
    private val registry = (activity as ComponentActivity).activityResultRegistry
    var launcher: ActivityResultLauncher<Array<String>>? = null
        private set
    private val results = MutableSharedFlow<Map<String, Boolean>>(extraBufferCapacity = 1)

    /** Each answer to a request: permission to granted. */
    val permissionResults: SharedFlow<Map<String, Boolean>> = results

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            launcher = registry.register("permissions", owner, ActivityResultContracts.RequestMultiplePermissions()) {
                results.tryEmit(it)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            launcher?.unregister()
            launcher = null
        }
    }

    /** Asks for [permissions]; the answer arrives on [permissionResults]. */
    fun request(permissions: Array<String>) {
        launcher?.launch(permissions)
    }
}
