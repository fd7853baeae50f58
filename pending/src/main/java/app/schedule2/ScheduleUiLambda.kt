// These lines of the first commit's app/schedule2/ScheduleUiLambda.kt wait here; the rest of the file (cases 0-9, 11 and
// the last) is built at src/main/java/app/schedule2/ScheduleUiLambda.kt.
// - Case 10 (distinctUntilChanged's collector): reads kotlinx-coroutines' private DistinctFlowImpl (`wf.f_2`, its
//   comparator `e`) and its internal NULL symbol (`xf.b_2.b`).
// - Case 12 (take's collector): its abort goes through `wf.q_2.d`, the private emitAbort of coroutines' Limit.kt.
// - Case 13 and its constructor (the channel flow's undispatched emit): coroutines' internal withContextUndispatched
//   (`xf.b_2.c`) and threadContextElements (`yf.a_2.k`), with the companion's emitRef that only it uses.
package app.schedule2

class ScheduleUiLambda {
    /**
     * Builds the case 13 collector: the downstream is wrapped in a lambda so it can be passed
     * where a suspend function is expected.
     */
    constructor(
        downstream: FlowCollector<Any?>,
        emitContext: CoroutineContext,
    ) : this(emitContext, yf.a_2.k(emitContext), emitRef(downstream), 13)


            10 -> {
                // Emits only values that differ from the previous one.
                val distinctFlow = first as wf.f_2
                val previous = second as Ref.ObjectRef<Any?>
                val previousValue = previous.element
                // Forwards without calling the comparator when the stored value is identical to
                // xf.b_2.b. The stored value is updated before the downstream emit, so it is kept
                // even if that emit throws.
                if (previousValue === xf.b_2.b || !(distinctFlow.e.invoke(previousValue, value) as Boolean)) {
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }
            12 -> {
                val refCount = first as Ref.IntRef
                val flow = second as FlowCollector<Any?>
                // The counter is incremented before the comparison, so only values arriving while
                // the new count is below 2 go straight to flow. Every later value goes through
                // wf.q_2.d with third.
                if (++refCount.element < 2) {
                    flow.emit(value)
                } else {
                    wf.q_2.d(flow, value, third)
                }
            }
            13 -> xf.b_2.c(
                first as CoroutineContext,
                value,
                second as Any,
                third as suspend (Any?) -> Unit,
            )

    private companion object {
        // Forwards each value to the downstream collector.
        fun emitRef(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
