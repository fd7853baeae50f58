package navhost

import action.NavAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavDestination
import app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import l4.DestinationResolver
import navdialogs.NavDestinationEntry
import navresult.ItemNavDestination
import navresult.ScreenDestination
import timber.log.Timber
import ui.SubRootHolder

/**
 * Resolves the requests posted to the [Navigator]: screens go to the navigation host
 * ([destinations]), external destinations to the activity ([events]). The host reports each
 * current back stack entry back through [onNavigationEvent].
 */
@HiltViewModel
class NavHostViewModel @Inject constructor(
    navigator: Navigator,
    private val resolver: DestinationResolver,
    private val subRootHolder: SubRootHolder,
    private val current: CurrentNavRequest,
) : ViewModel() {

    private val _destinations = Channel<NavDestinationEntry>(Channel.BUFFERED)
    val destinations: Flow<NavDestinationEntry> = _destinations.receiveAsFlow()

    private val _events = Channel<List<NavDestination>>(Channel.BUFFERED)
    val events: Flow<List<NavDestination>> = _events.receiveAsFlow()

    init {
        viewModelScope.launch { navigator.requests.collect { resolve(it) } }
    }

    private val _back = Channel<Unit>(Channel.BUFFERED)
    /** The requests to go back one screen. */
    val back: Flow<Unit> = _back.receiveAsFlow()

    private suspend fun resolve(action: NavAction) {
        if (action == app.navigation.request.BackNavigationRequest) return _back.send(Unit)
        when (val result = resolver.resolve(action)) {
            is ScreenDestination -> _destinations.send(NavDestinationEntry(result.destinationId, result.args, result.navOptions))
            is NavDestination -> _events.send(listOf(result))
            // A sub-root menu replaces the root menu.
            is ItemNavDestination -> subRootHolder.subRoot = result.item
            else -> Timber.d("No destination for %s", action)
        }
    }

    fun onNavigationEvent(event: NavRequestWrapper) {
        current.request.value = event.request
    }
}
