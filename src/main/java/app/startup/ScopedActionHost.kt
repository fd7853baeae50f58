package app.startup

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The activity's permission requester: [caller] registers the request, [observer] launches it while the activity lives
 * (`ActivityResultObserver`), and each answer goes to [events] (`ConfigFlowCollector`).
 */
interface ScopedActionHost {
    val events: MutableSharedFlow<Any?>
    val caller: ActivityResultCaller
    var observer: ActivityResultLauncher<Array<String>>?
}
