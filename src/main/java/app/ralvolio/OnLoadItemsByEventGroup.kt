/*
 * Bundles a root item and an event group into one immutable value extending SharedHelpers.
 */
package app.ralvolio

import app.itemui.SharedHelpers
import com.synotec.presents.data.model.Item
import events.EventListItem

data class OnLoadItemsByEventGroup(
    val rootItem: Item,
    val eventGroup: EventListItem,
) : SharedHelpers()
