package app.schedule2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.grid.view.ScheduleGridView
import scheduleviewmodel.ScheduleGridInput

/** Feeds the schedule into the grid view while the fragment is at least started. */
class ScheduleGridFlowCollector(
    val fragment: ScheduleGridFragment,
    val view: ScheduleGridView,
    val gridInput: ScheduleGridInput,
) {
    /**
     * Collection pauses below STARTED and resubscribes when the fragment starts again. run
     * suspends until the flow ends or the caller is cancelled.
     */
    suspend fun run() {
        fragment.viewModel.scheduleRepository.observeSchedule()
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(ScheduleGridUpdater(view, gridInput, fragment, 0))
    }
}
