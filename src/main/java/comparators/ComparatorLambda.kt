package comparators

import calendarmodel.EventWithItem
import core.EventGrouping

/**
 * The calendar's and the widget's orders, by [kind]: 2 compares what [target] (a selector) picks; 7 puts passed
 * events latest first ([target] is the calendar's grouping).
 */
class ComparatorLambda(private val kind: Int, private val target: Any?) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2 -> {
            val selector = target as (Any?) -> Comparable<Any>?
            compareValues(selector(a), selector(b))
        }
        7 -> (target as EventGrouping).sorter.comparator.compare(b as EventWithItem, a as EventWithItem)
        else -> throw IllegalArgumentException("No order $kind")
    }
}
