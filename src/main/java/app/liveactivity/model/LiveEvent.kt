package app.liveactivity.model

import com.synotec.presents.data.model.Event
import kotlinx.serialization.Serializable

/** A favourite event as the live activity shows it; [eventItem] is the event's item (the favourite's id). */
@Serializable
data class LiveEvent(
    val eventItem: Int,
    val title: String,
    val stage: String?,
    val startAtMillis: Long,
    val endAtMillis: Long,
) {
    constructor(event: Event) : this(event.itemId, event.title, event.location?.title, event.startAtMillis, event.endAtMillis)
}
