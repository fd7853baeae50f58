package appscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Work that must outlive the screen that starts it (a save on leaving) runs in [scope], the app's lifetime. */
object ApplicationScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
