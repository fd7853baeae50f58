package scheduledata

import androidx.lifecycle.ViewModel
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import scheduletiles.ScheduleTile

/** The tiles of the day on show, with their favourite marks; a favourite toggle is saved and redrawn. */
@HiltViewModel
class ScheduleViewModel @Inject constructor(
    val scheduleRepository: ScheduleRepository,
    private val favoriteStore: FavoriteStore,
) : ViewModel() {
    private val favoritesChanged = MutableStateFlow(0)

    fun scheduleTiles(): Flow<List<ScheduleTile>> = combine(scheduleRepository.observeSchedule(), favoritesChanged) { day, _ ->
        day?.eventItemList.orEmpty().map { ScheduleTile(it, scheduleRepository.isFavorite(it.event.itemId)) }
    }

    fun onFavoriteChanged(tile: ScheduleTile) {
        favoriteStore.setFavorite(FavoriteRequest(FavoriteId(tile.id), tile.isFavorite))
        favoritesChanged.value++
    }
}
