/*
 * Waits for the first non-null value that the startup mapper (given 1) emits while the activity is
 * at least STARTED. It then sends StateReady with the stored notify flag to the detail view model.
 */
package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.main.StateReady
import app.startup.StartupFlowMapper
import com.synotec.source.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

class BooleanStateObserver(private val flow: Flow<Any?>, private val activity: MainActivity, private val activity1: MainActivity, private val notify: Boolean) {
    suspend fun invokeSuspend() {
        val value = StartupFlowMapper(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 1)
            .filter { it != null }
            .firstOrNull()
        // firstOrNull returns null when the flow completes without a non-null value, and in that
        // case no action is sent.
        if (value != null) {
            val vm = activity1.detailViewModel
            val action = StateReady(notify)
            vm.onAction(action)
        }
    }
}
