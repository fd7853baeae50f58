package widget

import K0.f0_2
import calendarmodel.EventWithItem
import java.text.SimpleDateFormat

/**
 * Keeps the widget's events of the day from [dayStart] to [dayEnd] that are not over at [now] ([format] is the
 * source's timestamp format).
 */
class WidgetEventFilter(
    private val source: f0_2,
    private val format: SimpleDateFormat,
    private val now: Long,
    private val dayStart: Long,
    private val dayEnd: Long,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val event = ((value as Pair<*, *>).first as EventWithItem).event
        return event.endAtMillis > now && event.startAtMillis < dayEnd && event.endAtMillis > dayStart
    }
}
