package ralvolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ItemQueries
import app.favorites.FavoritesSubscriptionManager
import app.header.items.HeaderHtmlItem
import app.menu.MenuItem2
import app.settings.DismissibilityEnabledSetting
import app.settings.HeaderHeightSetting
import app.navigation.Navigator
import app.navigation.request.ItemNavigationRequest
import app.settings.MenuKeys
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import menufeatures.MenuHeaderFeature
import menugroups.isGroupedMenu
import sections.Section
import sections.SectionProvider
import tileadapter.TileEntry
import tileadapter.TileHeader

/**
 * The tile menu of one menu item: its children as tiles (the favourited items for the favourites
 * item), grouped under their weekends or child menus where the menu asks for it, filtered by the
 * search text. Every content refresh and favourites change reloads them.
 */
@HiltViewModel
class RalvoLioViewModel @Inject constructor(
    private val items: ItemQueries,
    private val favorites: FavoritesSubscriptionManager,
    private val navigator: Navigator,
) : ViewModel() {
    private val reloads = MutableStateFlow(0)
    private val query = MutableStateFlow("")
    private val expanded = MutableStateFlow(true)
    private val weekends = MutableStateFlow<List<Section>?>(null)
    private var sectionProvider: SectionProvider? = null

    fun tiles(menu: Item): Flow<List<MenuItem2>> =
        combine(reloads, favorites.dataSource.updates().onStart { emit(favorites.store.load().toList()) }, query, expanded, weekends) {
            _, favoriteIds, text, open, sections -> load(menu, favoriteIds, text, open, sections)
        }

    private suspend fun load(menu: Item, favoriteIds: List<Int>, text: String, open: Boolean, sections: List<Section>?): List<MenuItem2> {
        val children = if (menu.itemType.lowercase() == MenuKeys.myFavoritesKey) {
            favoriteIds.sorted().mapNotNull { items.getItemsPage(it) }
        } else {
            items.getKeywords(menu.id)
        }
        val groups: List<Pair<TileHeader?, List<Item>>> = when {
            sections != null -> sections.map { TileHeader(it.id, it.title) to children.filter { child -> child.id in it.itemIds } }
            menu.isGroupedMenu() -> children.map { TileHeader(it.id, it.title) to items.getKeywords(it.id) }
            MenuHeaderFeature.isEnabled(menu, null) -> listOf(TileHeader(menu.id, menu.title) to children)
            else -> listOf(null to children)
        }
        return groups.flatMap { (header, tiles) ->
            val shown = tiles.filter { text.isBlank() || it.title.contains(text.trim(), ignoreCase = true) }
            when {
                header == null -> shown.map(::tileOf)
                shown.isEmpty() -> emptyList()
                open -> listOf(header) + shown.map(::tileOf)
                else -> listOf(header)
            }
        }
    }

    /** A `header` child is a web tile (its HTML), any other child a tile. */
    private fun tileOf(child: Item): MenuItem2 = if (!child.itemType.equals("header", true)) TileEntry(child) else HeaderHtmlItem(
        child.id, child.title, child.content.ifEmpty { null },
        child.extraProperties[HeaderHeightSetting.KEY.key]?.toIntOrNull() ?: 120, 0,
        child.extraProperties[DismissibilityEnabledSetting.KEY.key].toBoolean(),
    )

    /** The loading progress (0-100) of the web tiles' pages. */
    val webPageProgress = MutableStateFlow(100)

    fun onWebPageProgress(progress: Int) {
        webPageProgress.value = progress
    }

    /** Reads the tiles again (the screen came back to the front). */
    fun reload() {
        reloads.value++
    }

    fun refresh(menu: Item) {
        reloads.value++
    }

    suspend fun loadWeekends(menu: Item, provider: SectionProvider) {
        sectionProvider = provider
        weekends.value = provider.weekends()
    }

    /** A content refresh reads the weekends again (and so the tiles). */
    fun refreshWeekends(menu: Item) {
        val provider = sectionProvider ?: return refresh(menu)
        viewModelScope.launch { weekends.value = provider.weekends() }
    }

    fun onSearchQueryChanged(text: String) {
        query.value = text
    }

    /** A tile tap opens the tile's item. */
    fun onItemClick(menu: Item, tile: Item) {
        navigator.navigate(ItemNavigationRequest(tile.id, NavigationType.Nested))
    }

    /** A header tap folds the tiles under the headers, or unfolds them. */
    fun onHeaderClick(menu: Item) {
        expanded.value = !expanded.value
    }
}
