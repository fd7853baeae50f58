/*
 * Builds an item's page HTML and publishes it to the view model's pageHtml. The content is first
 * turned into a document string, and then the button type picks the path. EVENTS loads favorite
 * ids and matching events into the view model before rendering the event list. MYCITY injects a
 * favorite button that shows the stored state. Any other type only prepares the page.
 */
package app.page

import android.content.Context
import com.synotec.source.R
import app.buttons.favoriteButtonMarkup
import app.favorites.FavoriteId
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.presents.data.model.Item
import org.jsoup.Jsoup

class PageHtmlLoader(
    val viewModel: PageViewModel,
    val item: Item,
    val buttonType: FavoriteHtmlButtonType,
    val linkEventsByNamesFallback: Boolean,
    val fallbackScheduleId: Long?,
    val context: Context,
) {

    suspend fun load() {
        val html = viewModel.scope.buildHtmlDocument(item.content)
        when (buttonType) {
            FavoriteHtmlButtonType.EVENTS -> {
                // Get favorite IDs for matching
                viewModel.favoriteIds = ArrayList(
                    viewModel.repository.loadFavoriteIds()
                        .map { it.favoriteId.id }
                )
                // Find all matching events
                viewModel.events = viewModel.findMatchingEvents(
                    item = item,
                    linkEventsByNamesFallback = linkEventsByNamesFallback,
                    fallbackLinkEventsByScheduleId = fallbackScheduleId
                )

                // With no matching events the plain prepared page is published, so the two
                // selection strings are read only when events exist.
                viewModel.pageHtml.value = if (viewModel.events.isEmpty()) {
                    preparePageHtml(html)
                } else {
                    buildEventsHtml(
                        viewModel.adsProvider, viewModel.dateTimeFormatter, html,
                        viewModel.events, viewModel.favoriteIds,
                        context.getString(R.string.webview_bookmark_events_selected),
                        context.getString(R.string.webview_bookmark_events_select)
                    )
                }
            }

            FavoriteHtmlButtonType.MYCITY -> {
                val itemId = item.id
                val itemName = item.name
                val isFavorite = viewModel.repository.getFavorite(FavoriteId(itemId)).isFavorite

                val doc = Jsoup.parse(html)

                // If the placeholder is missing, each bp step is skipped. The document is then
                // published without the injected buttons.
                val bp = doc.getElementById("buttons-placeholder")
                val placeholderParent = bp?.parent()
                bp?.children()?.forEach { it.remove() }
                // This is read after the placeholder's children are removed, so the parent's
                // markup no longer contains them.
                val existingHtml = placeholderParent?.html()

                bp?.html(
                    buttonsHtml(
                        existingHtml ?: "",
                        itemName,
                        "",
                        "",
                        false,
                        "",
                        "",
                        favoriteButtonMarkup(itemId)
                    )
                )

                // The button is found by an element id equal to the item id as text. For example,
                // item 42 is looked up as "42".
                val favoriteButton = doc.getElementById(itemId.toString())
                favoriteButton?.setFavorite(isFavorite)

                viewModel.pageHtml.value = doc.html()
            }

            else -> viewModel.pageHtml.value = preparePageHtml(html)
        }
    }

}
