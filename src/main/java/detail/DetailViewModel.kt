package detail

import action.NavAction
import android.content.Intent
import app.di.IntentHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ItemQueries
import app.main.MainAction
import app.main.MainState
import app.main.RestartRequested
import app.main.StateReady
import app.main.Tab
import app.main.TabClicked
import app.navigation.Navigator
import app.navigation.request.ItemNavigationRequest
import androidx.navigation.NavOptions
import com.synotec.source.R
import com.synotec.core.features.navigation.types.NavigationType
import dagger.hilt.android.lifecycle.HiltViewModel
import destinations.SplashDestinations
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navhost.CurrentNavRequest

/**
 * Routes the intents the main activity receives: the launch intent is kept for the start list,
 * later intents queue until the navigation consumes them. Once the content is ready it builds the
 * tab bar from the root menu's children; [openStartList] then opens the start list (its home entry
 * as the first tab) and what later intents link to.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    private val items: Provider<ItemQueries>,
    private val navigator: Navigator,
    private val intentHandler: IntentHandler,
    current: CurrentNavRequest,
) : ViewModel() {

    /** What the activity has been asked to open, and the shell's [mainState]. */
    data class State(
        val launchIntent: Intent? = null,
        val pendingIntents: List<Intent> = emptyList(),
        val mainState: MainState = MainState(),
        val ready: Boolean = false,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            current.request.collect { request ->
                _state.update { it.copy(mainState = it.mainState.copy(destination = request)) }
            }
        }
    }

    fun onEvent(event: DetailEvent) {
        when (event) {
            // A recreated activity sends its launch intent again; the first one stays.
            is LaunchIntent -> _state.update { if (it.launchIntent == null) it.copy(launchIntent = event.intent) else it }
            is NewIntent -> {
                _state.update { it.copy(pendingIntents = it.pendingIntents + event.intent) }
                if (_state.value.ready) openPendingIntents()
            }
        }
    }

    fun onAction(action: MainAction) {
        when (action) {
            is TabClicked -> selectTab(action.tab)
            // The restarted activity starts over from the splash.
            is RestartRequested -> _state.value = State()
            is StateReady -> viewModelScope.launch { onReady() }
        }
    }

    /** Removes and returns the queued intents, oldest first. */
    fun takePendingIntents(): List<Intent> {
        val taken = _state.value.pendingIntents
        _state.update { it.copy(pendingIntents = it.pendingIntents - taken.toSet()) }
        return taken
    }

    private suspend fun onReady() {
        val tabs = items.get().getKeywords(ROOT_MENU_ID).map { Tab(it.id, it.title, it.imageUrl) }
        _state.update { it.copy(mainState = it.mainState.copy(tabs = tabs), ready = true) }
    }

    /** Opens the start list's entries in order (the home entry as the first tab, empty ones skipped), then queued intents. */
    fun openStartList(entries: Collection<Any?>) {
        for (entry in entries.filterNotNull()) {
            if (entry == SplashDestinations.initial) {
                _state.value.mainState.tabs.firstOrNull()?.let { selectTab(it) }
            } else {
                navigator.navigate(entry as NavAction)
            }
        }
        openPendingIntents()
    }

    private fun selectTab(tab: Tab) {
        _state.update { it.copy(mainState = it.mainState.copy(selectedTabId = tab.id)) }
        // A tab's screen replaces the whole back stack (the start splash included).
        val options = NavOptions.Builder().setPopUpTo(R.id.main_graph, true).build()
        navigator.navigate(ItemNavigationRequest(tab.id, NavigationType.Root, navOptions = options))
    }

    private fun openPendingIntents() = takePendingIntents().forEach { open(it) }

    /** Opens what [intent] asks for, read by the same [IntentHandler] as the launch intent. */
    private fun open(intent: Intent) = intentHandler.handle(intent).forEach { navigator.navigate(it) }

    companion object {
        /** The content root: the items linked under it (parent id 0) are the tabs. */
        const val ROOT_MENU_ID = 0
    }
}
