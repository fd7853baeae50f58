package detail

import android.content.Intent
import android.net.Uri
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
import app.navigation.request.BrowserDestination
import app.navigation.request.ItemNavigationRequest
import androidx.navigation.NavOptions
import com.synotec.source.R
import com.synotec.core.features.navigation.types.NavigationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navhost.CurrentNavRequest

/**
 * Routes the intents the main activity receives: the launch intent is kept for the start flow,
 * later intents queue until the navigation consumes them. Once the content is ready it builds the
 * tab bar from the root menu's children, opens the first tab and then what the intents link to.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    private val items: Provider<ItemQueries>,
    private val navigator: Navigator,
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
            is StateReady -> viewModelScope.launch { onReady(action.notify) }
        }
    }

    /** Removes and returns the queued intents, oldest first. */
    fun takePendingIntents(): List<Intent> {
        val taken = _state.value.pendingIntents
        _state.update { it.copy(pendingIntents = it.pendingIntents - taken.toSet()) }
        return taken
    }

    private suspend fun onReady(notify: Boolean) {
        val tabs = items.get().getKeywords(ROOT_MENU_ID).map { Tab(it.id, it.title, it.imageUrl) }
        _state.update { it.copy(mainState = it.mainState.copy(tabs = tabs), ready = true) }
        tabs.firstOrNull()?.let { selectTab(it) }
        if (notify) {
            _state.value.launchIntent?.let { open(it) }
            openPendingIntents()
        }
    }

    private fun selectTab(tab: Tab) {
        _state.update { it.copy(mainState = it.mainState.copy(selectedTabId = tab.id)) }
        // A tab's screen replaces the whole back stack (the start splash included).
        val options = NavOptions.Builder().setPopUpTo(R.id.main_graph, true).build()
        navigator.navigate(ItemNavigationRequest(tab.id, NavigationType.Root, navOptions = options))
    }

    private fun openPendingIntents() = takePendingIntents().forEach { open(it) }

    /** An `internal://<id>` link in the intent opens that item (the resolver parses the link). */
    private fun open(intent: Intent) {
        val link = intent.getStringExtra(INTERNAL_ITEM_URL_KEY) ?: return
        navigator.navigate(BrowserDestination(Uri.parse(link)))
    }

    companion object {
        /** The intent extra holding an `internal://<id>` link to open. */
        const val INTERNAL_ITEM_URL_KEY = "INTERNAL_ITEM_URL_KEY"

        /** The content root: the items linked under it (parent id 0) are the tabs. */
        const val ROOT_MENU_ID = 0
    }
}
