package lineup

import com.synotec.presents.data.model.Item
import events.EventItem

/** An artist's tile in the line-up: its events (slots), the path it was reached by ([source]) and its favourite state. */
data class LineupTile(val artist: Item, val events: List<EventItem>, val source: String?, val isFavorite: Boolean)
