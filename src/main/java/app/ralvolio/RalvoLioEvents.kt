package app.ralvolio

import com.synotec.presents.data.model.Item
import eventgroups.EventGroup

/** What the user does on the tile screen, for [ralvolio.RalvoLioViewModel.onEvent]. */
sealed interface RalvoLioEvent

/** The search text changed. */
data class TextEntered(val text: String) : RalvoLioEvent

/** The tile at [position] was picked. */
data class PositionSelected(val position: Int) : RalvoLioEvent

/** A group (day) of the weekend bar was picked on [item]'s screen: its tiles are those in the group's events. */
data class EventGroupSelected(val item: Item, val eventGroup: EventGroup) : RalvoLioEvent
