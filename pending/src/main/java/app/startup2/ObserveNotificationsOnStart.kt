package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flows.MappingFlow
import com.synotec.source.MainActivity
import wf.q_2
import wf.u0_2

class ObserveNotificationsOnStart(
    private val flow: u0_2,
    private val activity: MainActivity,
    private val targetActivity: MainActivity,
) {
    suspend operator fun invoke() {
        // Collection pauses below STARTED and starts upstream afresh whenever the activity reaches
        // STARTED again.
        val f = q_2.l(MappingFlow(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 4))
        f.collect(ActivityCollector(targetActivity, 1))
    }
}
