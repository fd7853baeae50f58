package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flows.MappingFlow
import com.synotec.source.MainActivity
import wf.q_2
import wf.u0_2

class ObserveFlowOnStart(
    private val flow: u0_2,
    private val activity: MainActivity,
    private val targetActivity: MainActivity,
) {
    suspend operator fun invoke() {
        // Upstream runs only while the activity is at least STARTED, and restarts on each return
        // to STARTED.
        val f = q_2.l(MappingFlow(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 3))
        f.collect(ActivityCollector(targetActivity, 0))
    }
}
