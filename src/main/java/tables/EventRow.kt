package tables

import com.synotec.presents.data.model.EventRecord

/** One row of the events select: an EventsTable row with its item's name, title and image and its location's title. */
data class EventRow(
    override val id: Long, override val itemId: Long, override val scheduleId: Long, override val startTime: String?,
    override val endTime: String?, override val locationId: Long?, override val itemName: String?,
    override val itemTitle: String?, override val itemImageUrl: String?, override val locationTitle: String?,
) : EventRecord

/** One EventsTable row, as Events.sq's getSchedules selects it (one per schedule). */
data class ScheduleRow(
    val id: Long, val itemId: Long, val scheduleId: Long, val startTime: String?, val endTime: String?,
    val locationId: Long?, val last_mod: String?, val last_updated: String?,
)
