package lineup

import android.content.Context
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import action.NavAction
import app.analytics.LineupUserFavoriteEvent
import app.coroutines.DispatcherProvider
import app.dispatch.LambdaDispatcher
import app.filter.TextFilter
import app.core.Dispatcher
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import app.formatting.EventDateTimeFormatter
import app.navigation.request.ItemNavigationRequest
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventItem
import java.util.TimeZone
import javax.inject.Inject
import filters.ListFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lineupadapter.LineupRow
import refresh.RefreshNotifier
import text.sort.CategoryOrder

/**
 * The line-up: the menu item's children sorted A–Z (names with letters first), narrowed by the search text. A load
 * runs through LambdaDispatcher kind 13 ([LineupLoadBlock] on the IO dispatcher), the search through kind 14.
 */
@HiltViewModel
class LineupListViewModel @Inject constructor(
    private val items: ItemQueries,
    private val eventRepository: EventRepository,
    private val favorites: FavoriteStore,
    private val analytics: Dispatcher,
    private val formatter: EventDateTimeFormatter,
    private val settings: KeywordNormalizer,
    val refreshNotifier: RefreshNotifier,
    val dispatchers: DispatcherProvider,
) : ViewModel() {

    /** The search text. */
    class SearchState {
        val query = MutableLiveData("")
    }

    val searchState = SearchState()
    private val requests = MutableSharedFlow<NavAction>(extraBufferCapacity = 8)
    /** Navigation requests (a tapped artist) for the screen to send on. */
    val events: SharedFlow<NavAction> = requests
    val rows = MutableLiveData<List<LineupRow>>()
    private val artists = MutableStateFlow<List<Item>?>(null)
    /** The load under way (LambdaDispatcher kind 13 cancels it for the next). */
    var loadJob: Job? = null
    /** The search over the artists' names (LambdaDispatcher kind 14). */
    val itemFilter = TextFilter<Item> { it.title }
    private var shownRoot: Item? = null
    private var eventGroupIds: Set<Int>? = null

    /** The weekend bar's event group: the list shows only the artists playing in it. */
    fun onChangeEventGroup(group: events.EventListItem) {
        eventGroupIds = group.eventItemList.mapNotNull { it.item?.id }.toSet()
        shownRoot?.let(::update)
    }

    /** Loads [item]'s artists again (LambdaDispatcher kind 13: the load before is cancelled) and shows them with the search. */
    fun load(item: Item, context: Context) {
        LambdaDispatcher(13, this, item)(ListFilter(searchState.query.value.orEmpty()))
    }

    /** [item]'s artists, A–Z (names with letters first). */
    suspend fun loadArtists(item: Item): List<Item> =
        items.getKeywords(item.id).sortedWith(compareBy(CategoryOrder.LETTERS_FIRST) { it.title })

    /** Shows [loaded] as [item]'s artists, narrowed by [filter]. */
    fun show(item: Item, loaded: List<Item>, filter: ListFilter) {
        artists.value = loaded
        show(item, filter)
    }

    suspend fun awaitItems(item: Item) {
        artists.first { it != null }
    }

    fun searchLineupItems(text: Editable?) {
        searchState.query.value = text?.toString().orEmpty()
    }

    /** Rebuilds the rows from the loaded artists, the search text and the favourites; no match gives the no-result row. */
    fun update(item: Item) = show(item, ListFilter(searchState.query.value.orEmpty()))

    private fun show(item: Item, filter: ListFilter) {
        shownRoot = item
        val all = artists.value?.filter { artist -> eventGroupIds?.contains(artist.id) ?: true } ?: return
        val query = filter.query.trim()
        val favorite = favorites.loadFavoriteIds().map { it.favoriteId.id }.toSet()
        @Suppress("UNCHECKED_CAST")
        val shown = LambdaDispatcher(14, this, query)(all) as List<Item>
        rows.value = if (shown.isEmpty() && query.isNotEmpty()) listOf(LineupRow.NoResult) else shown.mapIndexed { i, artist ->
            val letter = letterOf(artist)
            LineupRow.Artist(artist, letter, i == 0 || letterOf(shown[i - 1]) != letter, artist.id in favorite) { on ->
                setFavorite(item, artist, on)
            }
        }
    }

    fun open(item: Item, type: NavigationType) {
        requests.tryEmit(ItemNavigationRequest(item.id, type))
    }

    /** Saves the favourite state of each of [ids] (a tile's events' items). */
    fun updateFavorites(ids: List<Int>, favorite: Boolean) {
        ids.forEach { favorites.setFavorite(FavoriteRequest(FavoriteId(it), favorite)) }
    }

    /** Saves the artist's favourite state, logs it for each of its events, and redraws the list. */
    fun setFavorite(root: Item, artist: Item, favorite: Boolean) {
        favorites.setFavorite(FavoriteRequest(FavoriteId(artist.id), favorite))
        update(root)
        viewModelScope.launch {
            val zone = settings.normalize("TimeZone") ?: TimeZone.getDefault().id
            eventRepository.loadEvents(null).filter { it.itemId == artist.id }.forEach { event ->
                val weekend = items.getItemsPage(event.scheduleId.toInt())?.title.orEmpty()
                analytics.logEvent(LineupUserFavoriteEvent(root, EventItem(event, artist), artist.path, favorite,
                    formatter.formatDate(event.startAtMillis), weekend, formatter.formatTime(event.startAtMillis),
                    formatter.formatTime(event.endAtMillis), zone))
            }
        }
    }

    private fun letterOf(item: Item): String = item.title.firstOrNull()?.takeIf { it.isLetter() }?.uppercase() ?: "#"
}
