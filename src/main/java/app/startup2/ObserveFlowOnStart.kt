/*
 * Collects a state flow only while one activity is started, passes it through MappingFlow with 3,
 * and hands the values on to a collector bound to the second activity.
 */
package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flows.MappingFlow
import com.synotec.source.MainActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveFlowOnStart(
    private val flow: StateFlow<Any?>,
    private val activity: MainActivity,
    private val targetActivity: MainActivity,
) {
    suspend operator fun invoke() {
        // distinctUntilChanged runs after the mapping, so it drops mapped values equal to the one
        // just before.
        val f = MappingFlow(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 3).distinctUntilChanged()
        f.collect(ActivityCollector(targetActivity, 0))
    }
}
