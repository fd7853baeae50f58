package schedule2

import android.content.Context
import app.repository.ScheduleRepository
import app.scheduledata.SchedulePageSource
import barconfig.scheduleConfigOf
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.ScheduleFragment
import fonts.FontsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import theme.AegColorPalette

/** Runs a callback once when a tracked scope ends. */
class ScopeTracker {
    private val tracked = mutableSetOf<CoroutineScope>()

    /** Calls [onEnd] when [scope]'s job completes; a scope already tracked is not tracked twice. */
    @Synchronized
    fun track(scope: CoroutineScope, onEnd: () -> Unit) {
        if (tracked.add(scope)) scope.coroutineContext[Job]?.invokeOnCompletion { onEnd() }
    }
}

/**
 * The timetable's load (ActionLambda kind 3, on open and after each refresh), one at a time: the weekends of the item
 * into [dataSource]. The day and stage a link asked for are picked by the grid and list from their own arguments.
 */
class EventListLoader(
    private val owner: ScheduleFilterState,
    private val scheduleRepository: ScheduleRepository,
    private val context: Context,
    private val dataSource: SchedulePageSource,
) {
    val scopeTracker = ScopeTracker()

    /** The load running, null when none: a finished load clears itself. */
    @Volatile
    var loadJob: Job? = null
        set(value) {
            field = value
            value?.invokeOnCompletion { if (loadJob === value) loadJob = null }
        }

    /** Stops the load running, if any. */
    fun reset() {
        loadJob?.cancel()
        loadJob = null
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun load(itemId: Long, item: Item, colorsProvider: AegColorPalette, fontsProvider: FontsProvider, day: String?, stage: String?) {
        owner.loadedItem = item
        val loaded = scheduleRepository.loadWeekends(item, false)
        val config = scheduleConfigOf(context, colorsProvider, loaded, scheduleRepository.stagesOf(loaded), true, item.id)
        withContext(Dispatchers.Main) { dataSource.items.value = config }
    }
}

/** The schedule's view model of the timetable, under the name the screen's actions (ActionLambda kind 3) read it by;
 *  inside the screen `viewModel` is its arguments. */
val ScheduleFragment.viewModel: ScheduleFilterState get() = getSearchViewModel()
