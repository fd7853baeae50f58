/*
 * Builds the presentation state for one item and posts it to the view model's LiveData. It
 * combines the item's keywords with the events named by its fallback schedule setting, lays these
 * out in the default style and turns the result into an item state.
 */
package app.presents

import app.content.RichContentBuilder
import app.core.dispatch.ItemUtils
import app.events.EventMapper
import app.item.util.buildItemState
import app.item.util.isAdsAllowed
import app.layout.LayoutStyle
import app.settings.FallbackLinkEventsByScheduleID
import com.synotec.presents.data.model.Item

class ItemPresentationLoader(
    private val item: Item,
    private val viewModel: PresentsViewModel,
    private val domainKey: String,
    private val regionKey: String,
) {
    suspend fun load() {
        // A missing setting or a value that is not a number leaves the event id null.
        val eventId =
            ItemUtils.getSettingValue(this.item, FallbackLinkEventsByScheduleID)?.toLongOrNull()
        // True only when an event id is set and names no item the user may see.
        val hasInvalidUrl = eventId?.let { id ->
            findVisibleItem(viewModel.itemsProvider, id.toInt(), viewModel.presentsMapper) == null
        } ?: false

        val filters = viewModel.itemsProvider.getKeywords(this.item.id)

        val events = viewModel.eventsProvider.getEvents(eventId)
        val eventItems = events.map { EventMapper.mapEvent(viewModel.itemsProvider, it) }
        // The item, its keywords and the mapped events are merged into a map, and only its values
        // go on to the layout.
        val contents = RichContentBuilder.buildItemMap(this.item, filters, viewModel.itemsProvider, eventItems)

        val detailState = viewModel.layoutProvider.buildEventGroups(
            this.item,
            contents.values.toList(),
            LayoutStyle.DEFAULT,
            null,
        )
        viewModel.liveData.postValue(
            buildItemState(
                this.item,
                viewModel.aegColorPalette,
                viewModel.fontsProvider,
                detailState,
                emptyList(),
                isAdsAllowed(viewModel, this.item, viewModel.adsProvider) || hasInvalidUrl,
                viewModel.adsProvider,
                domainKey,
                regionKey,
            ),
        )
    }
}
