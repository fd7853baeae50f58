package app.content.filter

import app.content.ItemPage
import events.EventItem

/** The page with only the events [predicate] keeps; days and weekends left without events go. */
fun ItemPage.filterItems(predicate: (EventItem) -> Boolean): ItemPage = copy(weekends = weekends.map { weekend ->
    weekend.copy(eventGroups = weekend.eventGroups.map { it.copy(eventItemList = it.eventItemList.filter(predicate)) }
        .filter { it.eventItemList.isNotEmpty() })
}.filter { it.eventGroups.isNotEmpty() })
