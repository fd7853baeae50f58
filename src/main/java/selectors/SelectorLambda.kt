package selectors

import calendarmodel.EventWithItem

/** Picks a sort key, by [kind]: 7 is a widget entry's start time. */
class SelectorLambda(private val kind: Int) : (Any?) -> Comparable<*>? {
    override fun invoke(value: Any?): Comparable<*>? = when (kind) {
        7 -> ((value as Pair<*, *>).first as EventWithItem).event.startAtMillis
        else -> throw IllegalArgumentException("No selector $kind")
    }
}
