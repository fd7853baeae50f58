package app.presents.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.dispatch.ItemUtils
import app.data.ItemQueries
import app.data.EventRepository as ItemRepository
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.coroutines.DispatcherProvider
import app.favorites.FavoriteStore
import app.favorites.FavoriteItemRef as ItemActionsHost
import app.refresh.RefreshNotifier
import app.tracking.EventFavoriteTracker as ItemsService
import app.common.Refreshable as ScopedActionHost
import app.formatting.EventDateTimeFormatter as AegDateTimeFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventItem
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Items screen view model. It serves as both the scoped action host and the item actions host, so
 * ItemUtils helpers receive this instance directly.
 */
@HiltViewModel
class ItemsViewModel @Inject constructor(
    @Named("page")
    val coroutineScope: AppUtilities,
    val eventsProvider: ItemRepository,
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val aegDateTimeFormatter: AegDateTimeFormatter,
    val resourceProvider: FavoriteStore,
    val itemsService: ItemsService,
    override val dispatchers: DispatcherProvider,
    override val refreshNotifier: RefreshNotifier,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    ScopedActionHost,
    ItemActionsHost {

    var scope: Job? = null

    /** The running load's job (the same as [scope]). */
    var job: Job?
        get() = scope
        set(value) { scope = value }

    /** The favourite-change tracker under the name ToggleFavoriteCoroutine reads it by. */
    val refreshFlowNotifier get() = itemsService

    /** The settings and the date-time formatter under the names loadItemContent hands them to the events HTML by. */
    val dateFormatter get() = adsProvider
    val timeFormatter get() = aegDateTimeFormatter

    val args by lazy { NavArgsFactory(savedStateHandle, 0)() as EventFragmentArgs }
    var items: List<EventItem> = emptyList()

    @JvmField
    var pendingItems: ArrayList<Int> = ArrayList()

    @JvmField
    val liveItems: MutableLiveData<String> = MutableLiveData()

    init {
        // Registers with ItemUtils at construction; after each content refresh the running load
        // is cancelled and cleared, so the next load runs again.
        ItemUtils.observeRefresh(this) { scope?.cancel(null); scope = null }
    }

    override fun setFavorite(id: Int, force: Boolean) {
        // Reloads on Dispatchers.IO; viewModelScope cancels the work when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            toggleFavorite(force, this@ItemsViewModel, id)
        }
    }

    override fun refresh(launchScope: CoroutineScope, action: () -> Unit) {
        ItemUtils.launchRefresh(this, launchScope, action)
    }
}
