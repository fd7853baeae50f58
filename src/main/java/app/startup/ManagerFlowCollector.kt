package app.startup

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
     * The state owner, as it is handed in.
     */
    val owner: Any = stateOwner

    /**
     * Each emitted state triggers action; the value itself is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (owner as StateStoreOwner).store().state.collectLatest { action() }
    }
}
