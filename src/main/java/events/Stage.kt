package events

import app.item.state.ItemImageState.HeaderItemImage
import dropdown.DropdownItem

/** A stage (an event location) the weekend bar can narrow the schedule to, by its [name]. */
open class Stage(val name: String, override val title: String) : HeaderItemImage(title, false), DropdownItem {
    constructor(title: String) : this(title, title)
}

/** The presents screen's stage rows (`CompositeHandler.buildStageTitles`): a stage by its title, and the all-stages row. */
typealias StageTitle = Stage
typealias StageHeader = AllStages

/** The stage entry that keeps every stage. */
class AllStages(title: String) : Stage("", title)

/** A header titled by a plain text. */
class TitleHeader(itemsWithRelatedEvents: Map<EventItem, List<EventListItem>>?, eventItemList: List<EventItem>, title: String) :
    EventListItem(itemsWithRelatedEvents, eventItemList, title)

/** The day to open on: today's, else the first day. */
fun List<EventListItem>.findFirstDay(): EventListItem? = firstOrNull { it is DayHeader && it.today } ?: firstOrNull()
