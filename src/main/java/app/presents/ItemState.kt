package app.presents

import com.synotec.presents.data.model.Item

/** A presents screen's state as its loaders post it: the item, its event groups, its stage titles and whether it shows ads. */
data class ItemState(val item: Item, val eventGroups: List<events.EventListItem>, val stageTitles: List<String>, val adsAllowed: Boolean)
