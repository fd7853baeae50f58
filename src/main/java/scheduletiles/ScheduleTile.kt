package scheduletiles

import com.synotec.presents.data.model.Item
import events.EventItem

/** One event as the grid and the list draw it: the event item it opens, its times, stage and favourite mark. */
data class ScheduleTile(
    val id: Int,
    val dayNumber: Int?,
    val showEvents: Boolean,
    val isFavorite: Boolean,
    val startTime: Long,
    val endTime: Long,
    val title: String,
    val stage: String?,
    val item: Item?,
    val eventId: Int = 0,
) {
    constructor(event: EventItem, isFavorite: Boolean) : this(event.event.itemId, null, true, isFavorite,
        event.event.startAtMillis, event.event.endAtMillis, event.event.title, event.event.location?.title, event.item, event.event.eventId)
}
