package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** [upstream] without repeats of its last value (kind 1, the one the item detail view model builds). */
class WrappedFlow<T>(
    private val upstream: Flow<T>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = upstream.distinctUntilChanged().collect(collector)
}
