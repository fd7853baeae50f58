package app.startup

import androidx.lifecycle.v0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Bind the manager flow to a scoped action.
 */
class ManagerFlowCollector(
    stateOwner: StateStoreOwner,
    val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * stateOwner must also be a v0_2, or construction throws ClassCastException.
     */
    val owner: v0_2 = stateOwner as v0_2

    /**
     * Each emitted state triggers action; the value itself is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (owner as StateStoreOwner).store().state.collectLatest { action() }
    }
}
