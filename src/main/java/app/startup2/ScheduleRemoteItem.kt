package app.startup2

import kotlinx.serialization.Serializable

/** A schedule entry as the content service sends it; [id] is its content item id. */
@Serializable
data class ScheduleRemoteItem(val id: Int)
