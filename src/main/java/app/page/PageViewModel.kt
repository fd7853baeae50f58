/*
 * View model behind the page screen. It holds the injected services, the arguments read from saved
 * state, and the page state shared by PageHtmlLoader and FavoriteUpdater. toggleFavorite runs the
 * loader on the main thread, which fills favoriteIds and events and publishes pageHtml.
 * setFavorite runs FavoriteUpdater on IO, which reads those same fields, so event tracking can
 * only find an event after a load. A refresh action is registered at construction.
 */
package app.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Refreshable
import app.settings.EventSelectionBehavior
import app.core.dispatch.ItemUtils
import app.data.EventRepository
import app.data.ItemQueries
import app.data.findItem
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.ui.handlers.AppInfoHelper
import app.core.Dispatcher
import app.common.RefreshAction
import app.coroutines.DispatcherProvider
import events.EventItem
import app.favorites.FavoriteItemRef
import app.favorites.FavoriteStore
import app.formatting.EventDateTimeFormatter
import app.mapping.toEventItem
import app.navigation.args.toPageFragmentArgs
import app.refresh.RefreshNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import app.tracking.FavoriteTracker
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Context
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import androidx.lifecycle.MutableLiveData

@HiltViewModel
class PageViewModel @Inject constructor(
    @Named("page")
    scope: AppUtilities,
    itemsProvider: ItemQueries,
    eventsProvider: EventRepository,
    adsProvider: KeywordNormalizer,
    dateTimeFormatter: EventDateTimeFormatter,
    repository: FavoriteStore,
    pageLoader: AppInfoHelper,
    settingsStore: Dispatcher,
    tracker: FavoriteTracker,
    bookmarks: DispatcherProvider,
    refreshNotifier: RefreshNotifier,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), Refreshable, FavoriteItemRef {

    val scope: AppUtilities = scope
    val itemsProvider: ItemQueries = itemsProvider
    val eventsProvider: EventRepository = eventsProvider
    val adsProvider: KeywordNormalizer = adsProvider
    val dateTimeFormatter: EventDateTimeFormatter = dateTimeFormatter
    val repository: FavoriteStore = repository
    val pageLoader: AppInfoHelper = pageLoader
    val settingsStore: Dispatcher = settingsStore
    val tracker: FavoriteTracker = tracker
    val bookmarks: DispatcherProvider = bookmarks
    override val refreshNotifier: RefreshNotifier = refreshNotifier
    /**
     * This is parsed from the saved state on first access and then cached. FavoriteUpdater reads
     * item and buttonType from it.
     */
    val favoriteState: PageFragmentArgs by lazy { savedStateHandle.toPageFragmentArgs() }
    /**
     * Each EVENTS load replaces this list with a new one, and FavoriteUpdater changes it in place
     * from an IO coroutine.
     */
    var favoriteIds: ArrayList<Int> = ArrayList<Int>()
    /**
     * This stays empty until an EVENTS load assigns it.
     */
    var events: List<EventItem> = emptyList()
    val pageHtml: MutableLiveData<String> = MutableLiveData<String>()
    val pageState: MutableLiveData<Any> = MutableLiveData<Any>()
    var itemLoadJob: Job? = null
    var favoriteJob: Job? = null

    /**
     * The dispatcher provider is the injected bookmarks instance.
     */
    override val dispatchers: DispatcherProvider
        get() = bookmarks

    init {
        ItemUtils.observeRefresh(this, RefreshAction(15, this))
    }

    /**
     *
     * @param item The current item
     * @param linkEventsByNamesFallback If true, consider events to be the same if they share the same name
     * @param fallbackLinkEventsByScheduleId If set, consider events to be the same if they share the same name and schedule id
     */
    suspend fun findMatchingEvents(
        item: Item,
        linkEventsByNamesFallback: Boolean,
        fallbackLinkEventsByScheduleId: Long?
    ): List<EventItem> {

        // All events are loaded with no date filter. mapNotNull keeps an event only when it
        // matches.
        return eventsProvider.loadEvents(date = null)
            .mapNotNull { event ->
                val eventItem = toEventItem(itemsProvider, event)
                // This is the formatted name of the event's item, or null when the event has no
                // item.
                val hasItemName = eventItem.item?.let {
                    ItemUtils.formatName(
                        it,
                        EventSelectionBehavior,
                        null,
                    )
                }
                // When findItem returns null, the null id never equals item.id, so hasItem is
                // false.
                val hasItem = itemsProvider.findItem(hasItemName)?.id == item.id

                // The cases are tried in order. A direct item match wins. When the name fallback
                // is on, the name comparison alone decides and the schedule id is ignored. For
                // example, with the fallback off and schedule id 7, an event with scheduleId 7 and
                // the same name matches, while scheduleId 8 is dropped.
                val match = when {
                    hasItem -> true
                    linkEventsByNamesFallback -> item.name == event.name
                    fallbackLinkEventsByScheduleId != null -> {
                        fallbackLinkEventsByScheduleId == event.scheduleId && item.name == event.name
                    }

                    else -> false
                }

                if (match)
                    eventItem
                else
                    null
            }

    }

    /**
     * Loads the page of [item] (ActionLambda kind 2, on open and after each refresh): its HTML with the [buttonType]
     * markup, events matched by name when [linkEventsByNamesFallback], else by [fallbackScheduleId]. The page is
     * published on the main thread.
     */
    suspend fun toggleFavorite(
        item: Item,
        buttonType: FavoriteHtmlButtonType,
        linkEventsByNamesFallback: Boolean,
        fallbackScheduleId: Long?,
        context: Context,
    ) = withContext(Dispatchers.Main) {
        // The loader assigns LiveData through value, and MutableLiveData requires that on the main
        // thread. This is why the loader runs inside withContext(Dispatchers.Main).
        PageHtmlLoader(this@PageViewModel, item, buttonType, linkEventsByNamesFallback, fallbackScheduleId, context).load()
    }

    override fun setFavorite(itemId: Int, favorite: Boolean) {
        // The update runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            FavoriteUpdater(favorite, this@PageViewModel, itemId).update()
        }
    }

    override fun refresh(scope: CoroutineScope, onFinished: () -> Unit) {
        // The refresh work is delegated to ItemUtils with the caller's scope and completion
        // callback.
        ItemUtils.launchRefresh(this, scope, onFinished)
    }
}
