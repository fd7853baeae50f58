package refresh

import app.refresh.StateResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Tells subscribers that the content should be reloaded. */
@Singleton
class RefreshNotifier @Inject constructor() {
    private val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The outcomes of the content refreshes the user asks for (the settings screen's refresh). */
    val primaryState = MutableSharedFlow<StateResult>(extraBufferCapacity = 1)

    /** The outcomes of the background content syncs (`RefreshManager`: the silent sync). */
    val secondaryState = MutableSharedFlow<StateResult>(extraBufferCapacity = 1)

    /** Calls [onRefresh] for every later [refresh], for as long as [scope] lives. */
    fun subscribe(scope: CoroutineScope, onRefresh: () -> Unit) {
        scope.launch { requests.collect { onRefresh() } }
    }

    /** [subscribe] under the name the theme's view model calls it. */
    fun onRefresh(scope: CoroutineScope, onRefresh: () -> Unit) = subscribe(scope, onRefresh)

    /** [subscribe], under the name the line-up calls. */
    fun register(scope: CoroutineScope, onRefresh: () -> Unit) = subscribe(scope, onRefresh)

    fun refresh() {
        requests.tryEmit(Unit)
    }
}
