package app.startup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites.FavoritesSubscriptionManager
import app.feature.NavigationFeature
import l4.DestinationResolver
import app.navigation.Navigator
import app.push.PushRepository
import app.ui.handlers.HandlerDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class MainViewModel @Inject constructor(
    private val featureLocator: DestinationResolver,
    private val navigator: Navigator,
    private val favoritesSubscriptionManager: FavoritesSubscriptionManager,
    private val pushRepository: PushRepository,
) : ViewModel() {
    /** The weekend and day last chosen in a weekend bar. */
    val weekendStore = WeekendStore()

    /** [weekendStore], under the name the timetable's share reads it by. */
    val selectionStore: WeekendStore get() = weekendStore

    init {
        // Both jobs run on IO and are cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val hotEvents = favoritesSubscriptionManager.dataSource.updates()
            hotEvents.collect(HandlerDispatcher(2, favoritesSubscriptionManager))
        }
        // Separate launch: the collect above suspends its coroutine, so a refresh placed after it
        // could wait indefinitely.
        viewModelScope.launch(Dispatchers.IO) {
            pushRepository.refresh()
        }
    }

    private val _state = MutableStateFlow(0)

    /** How many refreshes the activity has asked for. */
    val state: StateFlow<Int> = _state.asStateFlow()

    fun refresh() {
        _state.update { it + 1 }
        viewModelScope.launch(Dispatchers.IO) {
            pushRepository.refresh()
        }
    }

    /** Opens the navigation feature's destination for the id [action] carries. */
    fun onAction(action: IntReceived) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchFeatureConfig(action.value)
        }
    }

    fun onPageRequested(item: ScheduleRemoteItem) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchFeatureConfig(item.id)
        }
    }

    /** An entry was picked: its page is opened. */
    fun onEvent(event: main.EntrySelected) = onPageRequested(event.entry)

    private suspend fun fetchFeatureConfig(featureId: Int) {
        // Without a NavigationFeature handler, or an action for this id, nothing is navigated.
        val handler = featureLocator.findHandler(NavigationFeature::class.java) ?: return
        val action = handler.actionProvider.actionFor(featureId) ?: return
        navigator.navigate(action)
    }
}

/** An id the shell received for the main view model. */
data class IntReceived(val value: Int)
