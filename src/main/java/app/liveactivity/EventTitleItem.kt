/*
 * Exposes an event's title through the Titled interface by delegating to the wrapped Event.
 */
package app.liveactivity

import app.placeholder.Titled
import com.synotec.presents.data.model.Event

class EventTitleItem(
    val event: Event,
) : Titled {
    override fun getTitle(): String = event.title
}
