package sections

import app.data.EventRepository
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** A festival weekend: its title and the items playing in it. */
data class Section(val id: Int, val title: String, val itemIds: Set<Int>)

/** The festival's weekends (the schedules the stored events belong to), in the order of their events. */
class SectionProvider @Inject constructor(private val events: EventRepository) {
    suspend fun weekends(): List<Section> = events.loadEvents(null).groupBy { it.scheduleId }.map { (scheduleId, list) ->
        val id = scheduleId.toInt()
        Section(id, events.getItemsPage(id)?.title ?: "", list.map { it.itemId }.toSet())
    }
}
