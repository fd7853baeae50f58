/*
 * Calls the action for each state emitted by the StateStore that holder.d is cast to.
 */
package app.startup

import app.state.StateStore
import com.google.android.gms.internal.measurement.Z1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Bind a state flow to a scoped action.
 */
class StateFlowCollector(
    val holder: Z1_2,
    val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast throws if d holds any other type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (holder.d as StateStore).state.collectLatest { action() }
    }
}
