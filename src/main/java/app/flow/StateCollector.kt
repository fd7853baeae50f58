package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands a state flow's values on to [downstream], skipping the null it holds before its first state (kind 29, the one
 * the congratulation's `PulseCongratsCollector` builds).
 */
class StateCollector(
    private val downstream: FlowCollector<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) downstream.emit(value)
    }
}
