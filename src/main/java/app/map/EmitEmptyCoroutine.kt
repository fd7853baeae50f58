/*
 * Sends a single empty list to the given collector, then returns.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector

/** Emits an empty list. */
class EmitEmptyCoroutine() {
	suspend fun invoke(flowCollector: FlowCollector<Any?>) {
		return flowCollector.emit(emptyList<Nothing>())
	}
}
