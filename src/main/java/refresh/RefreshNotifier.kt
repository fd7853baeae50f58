package refresh

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Tells subscribers that the content should be reloaded. */
@Singleton
class RefreshNotifier @Inject constructor() {
    private val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Calls [onRefresh] for every later [refresh], for as long as [scope] lives. */
    fun subscribe(scope: CoroutineScope, onRefresh: () -> Unit) {
        scope.launch { requests.collect { onRefresh() } }
    }

    /** [subscribe], under the name the line-up calls. */
    fun register(scope: CoroutineScope, onRefresh: () -> Unit) = subscribe(scope, onRefresh)

    fun refresh() {
        requests.tryEmit(Unit)
    }
}
