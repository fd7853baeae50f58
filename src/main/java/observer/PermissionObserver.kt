package observer

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.startup.ActivityResultObserver
import app.startup.ScopedActionHost
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Requests runtime permissions for the activity it belongs to. [lifecycleObserver] registers the
 * result launcher when the activity is created and drops it when it is destroyed.
 */
@ActivityScoped
class PermissionObserver @Inject constructor(activity: Activity) : ScopedActionHost {
    override val caller = activity as ComponentActivity
    override var observer: ActivityResultLauncher<Array<String>>? = null
    val launcher get() = observer
    override val events = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    /** Each answer to a request: permission to granted. */
    @Suppress("UNCHECKED_CAST")
    val permissionResults = events as SharedFlow<Map<String, Boolean>>

    val lifecycleObserver = ActivityResultObserver(this)

    /** Asks for [permissions]; the answer arrives on [permissionResults]. */
    fun request(permissions: Array<String>) {
        launcher?.launch(permissions)
    }
}
