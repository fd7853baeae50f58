package app.ralvolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.localization.LocalizedRefreshable as ScopedActionHost
import app.localization.onRefresh
import app.scheduledata.ScheduleDataSource
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import shape.Utils
import app.dispatch.findItemById
import app.events.ListEvent
import app.favorites.FavoritesRepository
import app.features.FeatureConfig
import app.flags.AppFeatureHelper
import app.localization.Localizer
import app.search.ItemFilter
import app.presents.PresentsFilter
import app.presents.PresentsViewModel
import app.refresh.RefreshNotifier
import app.richcontent2.ComponentHolder
import app.richcontent2.RichContentMapper
import app.storage.HeaderItemStorage
import app.topic.TopicSubscriptionRepository
import app.ui.theme.ColorPalette
import app.ui.theme.FontsProvider
import app.user.UserSettings
import app.widget.WidgetDataStore
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ItemListViewModel (
    private val itemsProvider: ItemQueries,
    adsProvider: KeywordNormalizer,
    private val userSettings: UserSettings,
    private val itemStore: RichContentMapper,
    private val analytics: ItemFilter,
    private val wishlist: ComponentHolder,
    private val excludedItems: TopicSubscriptionRepository,
    private val eventTracker: Utils,
    val favoritesStore: ComponentHolder,
    private val headerItemStorage: HeaderItemStorage,
    eventsProvider: EventRepository,
    widgetDataStore: WidgetDataStore,
    colorPalette: ColorPalette,
    fontsProvider: FontsProvider,
    private val localizer: AppFeatureHelper,
    override val refreshNotifier: RefreshNotifier
) : ViewModel(), PresentsFilter by PresentsViewModel(
        itemsProvider,
        adsProvider,
        eventsProvider,
        widgetDataStore,
        localizer,
        colorPalette,
        excludedItems,
        fontsProvider,
        refreshNotifier
), ScopedActionHost {

    val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    val selectedItem: MutableStateFlow<Item?> = MutableStateFlow(null)
    private val uiState: MutableStateFlow<ItemListUiState> = MutableStateFlow(ItemListUiState(false))
    val uiStateFlow: StateFlow<ItemListUiState> = uiState.asStateFlow()

    private var refreshJob: Job? = null
    private var searchTermJob: Job? = null
    private var staleJob: Job? = null

    /** Narrows the list to a key set (applyKeys). */
    val keySetMapper = app.list.KeySetMapper()

    /** The matching of an item among the presents (`ScheduleUiLambda` kind 7). */
    val itemsRepository = ScheduleDataSource.ItemsRepository()

    /** The search over the items' titles (LambdaDispatcher kind 3). */
    val itemFilter = app.filter.TextFilter<Item> { it.title }

    /** The app-domain settings whose flags shape the list (`toListState`). */
    val featureConfig = FeatureConfig(adsProvider)

    /** True until the list's items are first read. */
    val isFirstLoad: Boolean get() = !uiState.value.loaded

    /** The selection waiting to be shown, cleared on the first load. */
    val pendingState: MutableStateFlow<Item?> get() = selectedItem

    override val localized: Localizer
        get() = localizer

    init {
        // Clears the job so that the next loadItem call after a refresh starts loading again and
        // stops the old one.
        onRefresh { staleJob = refreshJob; refreshJob = null }
    }

    fun loadItem(rootItem: Item) {
        // Only the first call starts loading.
        if (refreshJob != null) return
        staleJob?.cancel()
        // Runs on IO for the lifetime of viewModelScope. Each emission replaces the whole UI
        // state.
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            buildItemsFlow(rootItem, false).collect { uiState.value = it }
        }
    }

    fun handleEvent(event: ListEvent) {
        when (event) {
            is ListEvent.MenuSearchQuery -> searchQuery.value = event.query
            is ListEvent.MenuSearchTermForLog -> {
                // Not tracked in refreshJob. It builds with the event's item and font whether or
                // not loadItem has run.
                searchTermJob?.cancel()
                searchTermJob = viewModelScope.launch(Dispatchers.IO) {
                    buildItemsFlow(event.item, event.font).collect { uiState.value = it }
                }
            }
            is ListEvent.TextSearchTermForLog -> {
                viewModelScope.launch(Dispatchers.IO) {
                    headerItemStorage.saveHeaderItem(event.itemId)
                }
            }
        }
    }

    /**
     * Combines the non-excluded items below [rootItem] with the stored favorites.
     */
    private suspend fun buildItemsFlow(
        rootItem: Item,
        font: Boolean
    ): Flow<ItemListUiState> {
        // A null lookup falls back to rootItem alone. A non-null empty list would make first()
        // throw NoSuchElementException.
        val items = findItemById(rootItem, itemsProvider) ?: listOf(rootItem)
        // Use the first loaded item as root instead of the one passed into this method.
        val root = items.first()
        val itemIds = items.map { it.id }
        // observeItems is called only when this flow is collected, not when it is built.
        val itemsFlow = flowOf(Unit).flatMapLatest {
            itemsProvider.observeItems(itemIds, excludedItems)
        }
        // Throws ClassCastException if the holder's instance is not a FavoritesRepository. Only
        // the item ids of favorites are kept.
        val favoritesFlow = (favoritesStore.instance as FavoritesRepository).dao.getAll()
            .map { favorites -> favorites.map { it.itemId } }
        // Emits nothing until both flows have emitted once. After that it emits on every change of
        // either flow.
        return combine(itemsFlow, favoritesFlow) { loadedItems, favoriteIds ->
            itemStore.map(root, loadedItems, favoriteIds, font)
        }
    }

}
