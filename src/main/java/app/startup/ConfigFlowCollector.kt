package app.startup

import kotlinx.coroutines.CoroutineScope

/**
 * Emit config values to the host's flow.
 */
class ConfigFlowCollector(
    val host: ScopedActionHost,
    val values: Map<*, *>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; emit runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        host.events.emit(values)
    }
}
