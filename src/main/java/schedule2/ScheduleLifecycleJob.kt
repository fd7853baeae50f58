package schedule2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.ScheduleFragment

/**
 * Suspends the caller until the filtered schedule flow completes or the coroutine is
 * cancelled; collection runs while the fragment is at least STARTED.
 */
suspend fun ScheduleFragment.scheduleLifecycleJob(item: Item) {
    val viewModel = getSearchViewModel()

    viewModel.filterState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { showSchedule(item, it) }
}
