package schedule2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ScheduleRepository
import app.scheduledata.ScheduleDataSource
import app.search.SearchViewModel
import barconfig.scheduleConfigOf
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import events.EventItem
import events.EventListItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tabs.TabsViewModel
import theme.AegColorPalette

/**
 * The filter view model: the schedule's weekends, narrowed by the search query.
 */
@HiltViewModel
open class ScheduleFilterState @Inject constructor(
    private val scheduleRepository: ScheduleRepository,
    @ApplicationContext private val context: Context,
    private val palette: AegColorPalette,
) : ViewModel(), SearchViewModel {

    /** The schedule page as last loaded (its weekends, days and stages). */
    val dataSource = ScheduleDataSource()

    /** The day the weekend bar picked (its events narrowed by stage and search), drawn by the grid or the list. */
    val selection = MutableStateFlow<EventListItem?>(null)

    /** The timetable's day tabs, and whether they were set up once. */
    val tabsController = TabsViewModel()
    var tabsInitialized = false

    /**
     * An empty query is the starting value.
     */
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    /** The query, as the search state joins it to the page. */
    val filterState: Flow<String> get() = searchQuery

    /** Loads (again, after a refresh) the weekends of [item]; only favourites when [favoritesOnly]. */
    fun load(item: Item, favoritesOnly: Boolean) {
        viewModelScope.launch {
            val loaded = scheduleRepository.loadWeekends(item, favoritesOnly)
            dataSource.items.value = scheduleConfigOf(context, palette, loaded, scheduleRepository.stagesOf(loaded), !favoritesOnly)
        }
    }

    fun setSearchCriteria(query: String) {
        searchQuery.value = query
    }

    /** An event matches when its title or stage holds the query. */
    override fun matchesQuery(item: EventItem, query: String): Boolean =
        item.event.title.contains(query.trim(), true) || item.event.location?.title?.contains(query.trim(), true) == true
}
