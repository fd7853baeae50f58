/*
 * Builds the HTML for an item's page and posts it to viewModel.liveItems. When events are
 * requested, it puts the stored favorite ids into pendingItems, collects the item's events,
 * optionally adds same-named events from a schedule, and maps the distinct ones into
 * viewModel.items. The events HTML is used only when that list is non-empty; otherwise the plain
 * page HTML is posted.
 */
package app.presents.home

import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.Item
import android.content.Context
import app.data.getEventsForItem
import app.data.getEventsForSchedule
import app.mapping.toEventItem
import app.page.buildEventsHtml
import app.page.preparePageHtml

suspend fun loadItemContent(
    loadEvents: Boolean,
    viewModel: ItemsViewModel,
    presentItem: Item,
    context: Context,
    linkByName: Boolean,
    scheduleId: Long?
) {

    val itemRepository = viewModel.eventsProvider
    var resultFlag = if (loadEvents) 1 else 1

    if (loadEvents) {
        val favorites = viewModel.resourceProvider.loadFavoriteIds()
        val ids = favorites.map { it.favoriteId.id }
        viewModel.pendingItems = ArrayList(ids)

        var collected: List<Event> = itemRepository.getEventsForItem(presentItem.id)

        if (linkByName) {
            val events = itemRepository.getEventsForSchedule(scheduleId)
            val byName = events.filter { event: Event ->
                event.name.equals(presentItem.name, ignoreCase = true)
            }
            collected = collected + byName
        }

        // An event found both by item id and by name appears twice after concatenation; distinct()
        // keeps the first of equal events, so [A, B] + [B, C] gives [A, B, C].
        viewModel.items = collected.distinct().map { event ->
            toEventItem(viewModel.itemsProvider, event)
        }
    }

    // Events are only rendered when they were requested and some were found
    if (!loadEvents || viewModel.items.isEmpty()) {
        resultFlag = 0
    }

    val content = presentItem.content
    val text = viewModel.coroutineScope.buildHtmlDocument(content)
    val result = if (resultFlag != 0) {
        val string = context.getString(2132082737)
        val string1 = context.getString(2132082739)
        buildEventsHtml(
            viewModel.dateFormatter,
            viewModel.timeFormatter,
            text,
            viewModel.items,
            viewModel.pendingItems,
            string,
            string1
        )
    } else {
        preparePageHtml(text)
    }
    viewModel.liveItems.postValue(result)
}
