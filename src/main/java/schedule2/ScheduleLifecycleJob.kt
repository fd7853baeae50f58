package schedule2

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle

import app.schedule.ScheduleFlowCollector

import com.synotec.presents.data.model.Item

import com.synotec.source.feature.schedule.ScheduleFragment

import flows.CombinedFlow

import app.schedule.ui.ItemSearchFilter

/**
 * Suspends the caller until the combined items and filter flow completes or the coroutine is
 * cancelled. STARTED is the lifecycle state passed to flowWithLifecycle.
 */
suspend fun ScheduleFragment.scheduleLifecycleJob(item: Item) {
    val viewModel = getSearchViewModel()

    val itemsFlow = viewModel.dataSource.items.asFlow()
    val filter = ItemSearchFilter(viewModel, null, 8)
    val combined = CombinedFlow(itemsFlow, viewModel.filterState, filter, 2)
    combined.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(ScheduleFlowCollector(26, item, this))
}

/** [scheduleLifecycleJob] of [fragment] for [item], as a coroutine block. */
class ScheduleLifecycleJob(
    private val fragment: ScheduleFragment,
    private val item: Item,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.scheduleLifecycleJob(item)
}
