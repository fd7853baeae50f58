package detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Routes the intents the main activity receives: the launch intent is kept for the start flow,
 * later intents queue until the navigation consumes them.
 */
@HiltViewModel
class DetailViewModel @Inject constructor() : ViewModel() {

    /** What the activity has been asked to open. */
    data class State(
        val launchIntent: Intent? = null,
        val pendingIntents: List<Intent> = emptyList(),
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun onEvent(event: DetailEvent) {
        when (event) {
            // A recreated activity sends its launch intent again; the first one stays.
            is LaunchIntent -> _state.update { if (it.launchIntent == null) it.copy(launchIntent = event.intent) else it }
            is NewIntent -> _state.update { it.copy(pendingIntents = it.pendingIntents + event.intent) }
        }
    }

    /** Removes and returns the queued intents, oldest first. */
    fun takePendingIntents(): List<Intent> {
        val taken = _state.value.pendingIntents
        _state.update { it.copy(pendingIntents = it.pendingIntents - taken.toSet()) }
        return taken
    }
}
