package app.startup2

/** A schedule entry as the content service sends it; [id] is its content item id. */
data class ScheduleRemoteItem(val id: Int)
