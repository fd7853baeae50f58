package schedule2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventListItem
import events.Stage
import events.Weekend
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import scheduledata.ScheduleRepository

/**
 * The filter view model: the schedule's weekends, narrowed by the search query.
 */
@HiltViewModel
open class ScheduleFilterState @Inject constructor(
    private val scheduleRepository: ScheduleRepository,
) : ViewModel() {

    /** The day the weekend bar picked (its events narrowed by stage and search), drawn by the grid or the list. */
    val selection = MutableStateFlow<EventListItem?>(null)

    /** The stages of the loaded schedule: the grid's columns. */
    val stages = MutableStateFlow<List<Stage>>(emptyList())

    /** The weekends as last loaded; null until the first load ends. */
    private val weekends = MutableStateFlow<List<Weekend>?>(null)

    /**
     * An empty query is the starting value.
     */
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    /** Loads (again, after a refresh) the weekends of [item]; only favourites when [favoritesOnly]. */
    fun load(item: Item, favoritesOnly: Boolean) {
        viewModelScope.launch {
            val loaded = scheduleRepository.loadWeekends(item, favoritesOnly)
            stages.value = scheduleRepository.stagesOf(loaded)
            weekends.value = loaded
        }
    }

    fun setSearchCriteria(query: String) {
        searchQuery.value = query
    }

    /**
     * The weekends with only the events whose title or stage holds the query (days and weekends left
     * empty are dropped); no search results when a non-blank query leaves nothing of a non-empty schedule.
     */
    val filterState: Flow<ScheduleUiState> = combine(weekends.filterNotNull(), searchQuery) { all, query ->
        val filtered = all.map { weekend ->
            weekend.copy(eventGroups = weekend.eventGroups.map { day ->
                day.copy(eventItemList = day.eventItemList.filter {
                    it.event.title.contains(query.trim(), true) || it.event.location?.title?.contains(query.trim(), true) == true
                })
            }.filter { it.eventItemList.isNotEmpty() })
        }.filter { it.eventGroups.isNotEmpty() }
        val noContent = all.none { it.eventGroups.isNotEmpty() }
        ScheduleUiState(all, filtered, noContent, !noContent && filtered.isEmpty() && query.isNotBlank())
    }
}
