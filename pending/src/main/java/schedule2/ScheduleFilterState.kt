package schedule2

import androidx.lifecycle.ViewModel
import app.bridge.CompositeHandler
import app.core.Dispatcher
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.presents.PresentsFilter
import app.presents.PresentsLoader
import app.richcontent2.AdsUseCase
import app.settings.BooleanPreference
import app.widget.WidgetDataStore
import preferences.StringPreference
import favorites.FavoriteStore
import refresh.RefreshNotifier
import fonts.FontsProvider
import com.synotec.presents.data.model.Item
import items.ItemsUseCase
import filters.FilterUseCase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The filter view model; whether an item may show ads is decided by the loader.
 */
class ScheduleFilterState(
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
) : ViewModel(), PresentsFilter {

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
        notifier = refreshNotifier,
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
}
