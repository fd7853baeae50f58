package ralvolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ItemQueries
import app.favorites.FavoritesSubscriptionManager
import androidx.lifecycle.MutableLiveData
import app.config.MenuConfig
import app.core.dispatch.TaskDispatcher
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import app.header.items.HeaderHtmlItem
import app.menu.MenuState
import app.menu.TileGridMenuItem
import app.menu.TileListMenuItem
import app.ralvolio.EventGroupSelected
import app.ralvolio.PositionSelected
import app.ralvolio.RalvoLioEvent
import app.ralvolio.RalvoLioUiState
import app.ralvolio.TextEntered
import app.settings.HasSearchBarSetting
import app.storage.HeaderItemStorage
import app.theme.AegColorRole
import barconfig.WeekendBarConfig
import events.Weekend
import favorites.ToggleFavorite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import menufeatures.TileLayoutFeature
import theme.AegColorPalette
import app.menu.MenuItem2
import app.navigation.Navigator
import app.navigation.request.ItemNavigationRequest
import app.settings.MenuKeys
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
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
    private val favoriteStore: FavoriteStore,
    private val palette: AegColorPalette,
    val headerItemStorage: HeaderItemStorage,
    @Named("headers") private val headers: TaskDispatcher,
) : ViewModel() {
    private val reloads = MutableStateFlow(0)
    private val query = MutableStateFlow("")
    private val expanded = MutableStateFlow(true)
    private val weekends = MutableStateFlow<List<Section>?>(null)
    private val eventGroup = MutableStateFlow<Set<Int>?>(null)
    private var sectionProvider: SectionProvider? = null

    fun tiles(menu: Item): Flow<List<MenuItem2>> =
        combine(reloads, favorites.dataSource.updates().onStart { emit(favorites.store.load().toList()) }, query, expanded, weekends) {
            _, favoriteIds, text, open, sections -> load(menu, favoriteIds, text, open, sections)
        }.combine(eventGroup) { tiles, group -> group?.let { ids -> tiles.filter { it !is TileEntry || it.item.id in ids } } ?: tiles }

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
                header == null -> shown.map { tileOf(it) }
                shown.isEmpty() -> emptyList()
                open -> listOf(header) + shown.map { tileOf(it) }
                else -> listOf(header)
            }
        }
    }

    /** A `header` child is a web tile (its HTML), any other child a tile. */
    private suspend fun tileOf(child: Item): MenuItem2 =
        if (!child.itemType.equals("header", true)) TileEntry(child) else headers.buildItemSnippet(child, 0)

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

    fun onSearchQueryChanged(text: CharSequence?) {
        query.value = text?.toString().orEmpty()
    }

    /** A tile tap opens the tile's item. */
    fun onItemClick(menu: Item, tile: Item) {
        navigator.navigate(ItemNavigationRequest(tile.id, NavigationType.Nested))
    }

    /** A header tap folds the tiles under the headers, or unfolds them. */
    fun onHeaderClick(menu: Item) {
        expanded.value = !expanded.value
    }

    // The tile screen's observers and actions (app.ralvolio) read the rest: the tiles shown with the search text, the
    // selected item, the weekend bar's config and the search bar's state.

    /** The search text and the tiles shown (null until loaded). */
    data class TileSearch(val query: String = "", val tiles: List<MenuItem2>? = null)

    /** Whether the screen has a search bar. */
    data class SearchUiState(val isSearchEnabled: Boolean)

    class SearchUi {
        val state = MutableStateFlow(SearchUiState(false))
    }

    /** The weekend bar's config of the screen ([config]: null until [loadItem]). */
    class ConfigSource {
        val config = MutableLiveData<MenuConfig?>(null)
    }

    /** Loads an item's tiles into [uiState], in place of those loaded before. */
    inner class ItemLoader {
        private var job: Job? = null

        fun load(scope: CoroutineScope, item: Item, weekends: List<Section>?, search: String?) {
            shown = item
            search?.let(::onSearchQueryChanged)
            weekends?.let { this@RalvoLioViewModel.weekends.value = it }
            job?.cancel()
            job = scope.launch { tiles(item).collect { tiles -> uiState.update { it.copy(tiles = tiles) } } }
        }
    }

    private var shown: Item? = null
    val uiState = MutableStateFlow(TileSearch())
    val selectedItem = MutableStateFlow<Item?>(null)
    val searchUi = SearchUi()
    val configSource = ConfigSource()
    val itemLoader = ItemLoader()

    /** Shows [menu]: its tiles, its search bar, its weekend bar (the weekends that [loadWeekends] read). Once. */
    fun loadItem(menu: Item) {
        if (shown != null) return
        itemLoader.load(viewModelScope, menu, null, null)
        searchUi.state.value = SearchUiState(HasSearchBarSetting.INSTANCE.isEnabled(menu, null))
        configSource.config.value = WeekendBarConfig(
            weekends.value.orEmpty().mapIndexed { i, weekend -> Weekend(weekend.title, i + 1, emptyList()) }, emptyList(),
            palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Font),
            palette.getColor(AegColorRole.Font), palette.getColor(AegColorRole.Icon), palette.getColor(AegColorRole.ACCENT),
        )
    }

    fun onEvent(event: RalvoLioEvent) {
        when (event) {
            is TextEntered -> {
                onSearchQueryChanged(event.text)
                uiState.update { it.copy(query = event.text) }
            }
            is PositionSelected -> (uiState.value.tiles?.getOrNull(event.position) as? TileEntry)?.let { onItemSelected(it.item) }
            is EventGroupSelected -> eventGroup.value = event.eventGroup.eventItemList.mapNotNull { it.item?.id }.toSet()
        }
    }

    fun onItemSelected(item: Item) {
        selectedItem.value = item
    }

    /** No search results: a search text that leaves no tile. */
    fun toUiState(config: MenuConfig?, state: TileSearch) =
        RalvoLioUiState(config, state.query.isNotBlank() && state.tiles?.none { it is TileEntry } == true)

    /** The rows of the screen: the tiles loaded (null until they are). */
    fun menuItemsFor(root: Item, selected: Item?, state: TileSearch): List<MenuItem2>? = state.tiles

    /** The rows as a grid (or, for a one-column menu, a list), without the web tiles the user closed. */
    fun menuState(menuItems: List<MenuItem2>, headerItems: Set<Int>): MenuState {
        val menu = requireNotNull(shown)
        val rows = menuItems.filterNot { it is HeaderHtmlItem && it.id in headerItems }.toMutableList()
        val columns = TileLayoutFeature.resolve(menu, null)
        return if (columns == 1) TileListMenuItem(menu.id, rows) else TileGridMenuItem(menu.id, rows, columns)
    }

    /** Turns the favourite of the request's item on when it is off, and off when it is on. */
    fun updateFavorite(request: ToggleFavorite) {
        favoriteStore.setFavorite(FavoriteRequest(FavoriteId(request.id), !favoriteStore.getFavorite(FavoriteId(request.id)).isFavorite))
    }
}
