/*
 * Mirrors the flow observer that uses 3, but maps with 4 and collects with 1. Collection follows
 * the first activity's lifecycle, and results go to the second activity.
 */
package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flows.MappingFlow
import com.synotec.source.MainActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveNotificationsOnStart(
    private val flow: StateFlow<Any?>,
    private val activity: MainActivity,
    private val targetActivity: MainActivity,
) {
    suspend operator fun invoke() {
        val f = MappingFlow(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 4).distinctUntilChanged()
        // A repeated mapped value is skipped.
        f.collect(ActivityCollector(targetActivity, 1))
    }
}
