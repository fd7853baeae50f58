package scheduledata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events3.loadEvents
import app.repository.ScheduleRepository
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventListItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import schedule.ScheduleSnapshot
import schedule.SortBy

/**
 * The day on show of a grid or list: its snapshots (built by `app.events3.loadEvents` again with each favourites
 * change) in the repository's schedule state; a tile's favourite toggle is saved by [tileClickHandler].
 */
@HiltViewModel
class ScheduleViewModel @Inject constructor(
    val scheduleRepository: ScheduleRepository,
) : ViewModel() {
    /** The list's name for the repository it observes. */
    val store: ScheduleRepository get() = scheduleRepository

    /** My schedule's list's name for it. */
    val listStateHolder: ScheduleRepository get() = scheduleRepository

    val tileClickHandler = TileClickHandler(scheduleRepository)

    /** The search over the events' titles and stages (LambdaDispatcher's last kind). */
    val itemFilter = app.filter.TextFilter<events.EventItem> { "${it.event.title} ${it.event.location?.title.orEmpty()}" }

    /** Set once the list showed content, or once an empty day under a link's day or stage reset the weekend bar. */
    var flag = false

    /** True until the list first showed content. */
    var initial = true

    /** True until the list scrolled to the current time. */
    var pendingScroll = true

    private var loadJob: Job? = null

    /** Shows [day] of [item]'s schedule (no day: nothing). */
    fun showDay(item: Item, day: EventListItem?) {
        loadJob?.cancel()
        if (day == null) {
            scheduleRepository.scheduleState.value = ScheduleSnapshot(emptyList(), emptyList(), SortBy.TIME, false, null, emptyList())
            return
        }
        loadJob = viewModelScope.launch { loadEvents(scheduleRepository, item, day, false) }
    }
}
