package schedule2

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.o0_2

import app.schedule.ScheduleFlowCollector

import com.synotec.presents.data.model.Item

import com.synotec.source.feature.schedule.ScheduleFragment

import flows.CombinedFlow

import app.schedule.ui.ItemSearchFilter

/**
 * Suspends the caller until the combined items and filter flow completes or the coroutine is
 * cancelled. STARTED is the lifecycle state passed to o0_2.e.
 */
suspend fun ScheduleFragment.scheduleLifecycleJob(item: Item) {
    val viewModel = getSearchViewModel()

    val itemsFlow = o0_2.a(viewModel.dataSource.items)
    val filter = ItemSearchFilter(viewModel, null, 8)
    val combined = CombinedFlow(itemsFlow, viewModel.filterState, filter, 2)
    o0_2.e(combined, lifecycle, Lifecycle.State.STARTED)
        .collect(ScheduleFlowCollector(26, item, this))
}
