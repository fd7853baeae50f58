package scheduledata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventListItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import scheduletiles.ScheduleTile

/** The tiles of the day on show, with their favourite marks; a favourite toggle is saved and the tiles drawn again. */
@HiltViewModel
class ScheduleViewModel @Inject constructor(
    val scheduleRepository: ScheduleRepository,
) : ViewModel() {
    private val favoritesChanged = MutableStateFlow(0)

    fun scheduleTiles(day: Flow<EventListItem?>): Flow<List<ScheduleTile>> = combine(day, favoritesChanged) { events, _ ->
        events?.eventItemList.orEmpty().map { ScheduleTile(it, scheduleRepository.isFavorite(it.event.itemId)) }
    }

    /** Saves [tile]'s favourite mark, then runs [onSaved]. */
    fun onFavoriteChanged(tile: ScheduleTile, onSaved: () -> Unit = {}) {
        viewModelScope.launch {
            scheduleRepository.setFavorite(tile)
            favoritesChanged.value++
            onSaved()
        }
    }
}
