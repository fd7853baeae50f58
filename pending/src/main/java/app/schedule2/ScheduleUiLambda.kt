// These lines of the first commit's app/schedule2/ScheduleUiLambda.kt wait here; the rest of the file is built at
// src/main/java/app/schedule2/ScheduleUiLambda.kt (cases 0-9).
// - Cases 10-13 and the two constructors that build them are kotlinx-coroutines' own flow operators (distinctUntilChanged,
//   dropWhile, the channel flow's emit) over its internals under shrunk names (wf.f_2's comparator field, xf.b_2's NULL
//   symbol, wf.q_2, yf.a_2.k): the library's private members, which no public class serves.
// - Case 14 (the last) reads z.l0_2, a shrunk class named nowhere else: no library class is identified for it.
package app.schedule2

class ScheduleUiLambda {
    /**
     * Builds the case 11 collector: first is the shared matched flag, second is the downstream,
     * third is the predicate.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, downstream, predicate, 11)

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
            11 -> {
                // Drops values while the predicate holds, then passes everything through.
                val matched = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                // Once the flag is set, the predicate is never called again. The flag flips before
                // the emit, so later values skip the predicate even if this emit throws.
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(third as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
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
            else -> {
                var isVisible = false
                // A false value sets the state to false without reading the condition or the
                // source.
                if (value as Boolean) {
                    val condition = (third as State<*>).value as (Any?, Any?) -> Boolean
                    val source = second as z.l0_2
                    isVisible = condition(source.c(), source.d.value)
                }
                (first as MutableState<Boolean>).value = isVisible
            }

    private companion object {
        // Forwards each value to the downstream collector.
        fun emitRef(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
