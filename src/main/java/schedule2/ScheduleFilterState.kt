package schedule2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.CompositeHandler
import app.core.Dispatcher
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.presents.PresentsFilter
import app.presents.PresentsLoader
import app.repository.ScheduleRepository
import app.richcontent2.AdsUseCase
import app.scheduledata.SchedulePageSource
import app.search.SearchViewModel
import app.settings.BooleanPreference
import app.widget.WidgetDataStore
import barconfig.scheduleConfigOf
import preferences.StringPreference
import favorites.FavoriteStore
import refresh.RefreshNotifier
import fonts.FontsProvider
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import events.EventItem
import events.EventListItem
import items.ItemsUseCase
import filters.FilterUseCase
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import filters.ListFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tabs.TabsViewModel
import theme.AegColorPalette

/**
 * The filter view model; whether an item may show ads is decided by the loader.
 */
@HiltViewModel
open class ScheduleFilterState @Inject constructor(
    itemsProvider: ItemQueries,
    adsProvider: KeywordNormalizer,
    fontsProvider: FontsProvider,
    eventsProvider: EventRepository,
    widgetDataStore: WidgetDataStore,
    compositeHandler: CompositeHandler,
    favoriteStore: FavoriteStore,
    dispatcher: Dispatcher,
    appFeatureHelper: AppFeatureHelper,
    refreshNotifier: RefreshNotifier,
    adsUseCaseParam: AdsUseCase,
    private val scheduleRepository: ScheduleRepository,
    @ApplicationContext private val context: Context,
    private val palette: AegColorPalette,
) : ViewModel(), PresentsFilter, SearchViewModel {

    /**
     * Built here from adsProvider and fontsProvider, so it is a separate instance from the
     * injected providedAdsUseCase.
     */
    private val adsUseCase = AdsUseCase(
        adsProvider = adsProvider,
        fontsProvider = fontsProvider,
    )

    private val itemsUseCase = ItemsUseCase(itemsProvider, adsProvider, favoriteStore, dispatcher, appFeatureHelper)
    private val fontsUseCase = FilterUseCase(22, favoriteStore, appFeatureHelper)

    private var isRefreshing = false
    private val eventsHandler = PresentsLoader(
        itemsProvider = itemsProvider,
        adsProvider = adsProvider,
        eventsProvider = eventsProvider,
        widgetDataStore = widgetDataStore,
        compositeHandler = compositeHandler,
        appFeatureHelper = appFeatureHelper,
        refreshNotifier = refreshNotifier,
    )

    private val filterUseCase = FilterUseCase()
    /**
     * Keeps the injected use case apart from the locally built adsUseCase.
     */
    private val providedAdsUseCase: AdsUseCase = adsUseCaseParam
    /**
     * An empty query is the starting value.
     */
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    private var isFirstLoad: Boolean = true
    private var isSearching: Boolean = false

    /**
     * Delegates entirely to eventsHandler, passing the receiver item along with both preferences
     * unchanged.
     */
    override fun Item.canDisplayAds(
        adsp: KeywordNormalizer,
        itemProperty: BooleanPreference,
        adsProperty: StringPreference
    ): Boolean {
        return eventsHandler.isDisplayable(this, adsp, itemProperty, adsProperty)
    }

    // What the timetable and my schedule read: the schedule page as last loaded, the query (filterState, joined to
    // the page by ItemSearchFilter), the day the weekend bar picked and the day tabs.

    /** The schedule page as last loaded (its weekends, days and stages). */
    val dataSource = SchedulePageSource()

    /** The day the weekend bar picked (its events narrowed by stage and search), drawn by the grid or the list. */
    val selection = MutableStateFlow<EventListItem?>(null)

    /** The event group last picked, as the schedule's event-group action sets it. */
    val eventGroupState = EventGroupState()
    class EventGroupState(val liveData: androidx.lifecycle.LiveData<EventListItem> = androidx.lifecycle.MutableLiveData())

    /** The timetable's day tabs, and whether they were set up once. */
    val tabsController = TabsViewModel()
    var tabsInitialized = false

    /** The query, as the search state joins it to the page. */
    val filterState: Flow<String> get() = searchQuery

    /** The screen's item, as last loaded (null before the first load). */
    var loadedItem: Item? = null

    /** The timetable's load (ActionLambda kind 3). */
    val eventListLoader = EventListLoader(this, scheduleRepository, context, dataSource)

    /** Loads (again, after a refresh) the weekends of [item]; only favourites when [favoritesOnly]. */
    fun load(item: Item, favoritesOnly: Boolean) {
        loadedItem = item
        viewModelScope.launch {
            val loaded = scheduleRepository.loadWeekends(item, favoritesOnly)
            dataSource.items.value = scheduleConfigOf(context, palette, loaded, scheduleRepository.stagesOf(loaded), !favoritesOnly, item.id)
        }
    }

    /** The search bar's criteria; the timetable hands each to [scheduleLoader] (LambdaDispatcher kind 28) while it shows. */
    val searchCriteria = SearchCriteria()

    class SearchCriteria(val data: MutableLiveData<ListFilter> = MutableLiveData())

    fun setSearchCriteria(query: String) {
        searchCriteria.data.value = ListFilter(query)
    }

    /** Applies a search to the timetable's page. */
    val scheduleLoader = ScheduleLoader()

    inner class ScheduleLoader {
        /** Narrows [item]'s page by [filter]'s text when the search bar holds one ([hasQuery]), else shows it whole. */
        fun load(scope: CoroutineScope, item: Item, filter: ListFilter, hasQuery: Boolean) = scope.launch {
            isSearching = hasQuery
            searchQuery.value = if (hasQuery) filter.query else ""
        }
    }

    /** An event matches when its title or stage holds the query. */
    override fun matchesQuery(item: EventItem, query: String): Boolean =
        item.event.title.contains(query.trim(), true) || item.event.location?.title?.contains(query.trim(), true) == true
}
