package schedule

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.schedule.ScheduleFlowCollector
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import kotlinx.coroutines.CoroutineScope

/** Collects the schedule state while the fragment's lifecycle is at least started. */
internal fun scheduleListCollector(
    fragment: ScheduleListFragment,
    bundle: Bundle?,
): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.store.observe()
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(ScheduleFlowCollector(1, fragment, bundle))
}
