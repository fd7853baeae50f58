package app.events

import com.synotec.presents.data.model.Item

/** What the tile menu's list screen tells its view model (`ItemListViewModel.handleEvent`). */
sealed class ListEvent {
    /** The search text changed. */
    data class MenuSearchQuery(val query: String) : ListEvent()

    /** Build the list of [item] again, in the menu's [font] form. */
    data class MenuSearchTermForLog(val item: Item, val font: Boolean) : ListEvent()

    /** The user closed the header (web tile) of [itemId]. */
    data class TextSearchTermForLog(val itemId: Int) : ListEvent()
}
