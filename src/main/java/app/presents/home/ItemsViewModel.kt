package app.presents.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.dispatch.ItemUtils
import app.data.ItemQueries
import app.data.EventRepository
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.coroutines.DispatcherProvider
import app.favorites.FavoriteStore
import app.favorites.FavoriteItemRef
import app.common.Refreshable
import refresh.RefreshNotifier
import app.tracking.EventFavoriteTracker
import app.formatting.EventDateTimeFormatter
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
    val eventsProvider: EventRepository,
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val aegDateTimeFormatter: EventDateTimeFormatter,
    val resourceProvider: FavoriteStore,
    val refreshFlowNotifier: EventFavoriteTracker,
    override val dispatchers: DispatcherProvider,
    override val refreshNotifier: RefreshNotifier,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    Refreshable,
    FavoriteItemRef {

    var scope: Job? = null

    /** The running load's job (the same as [scope]). */
    var job: Job?
        get() = scope
        set(value) { scope = value }

    val args by lazy { NavArgsFactory(savedStateHandle, 0)() as EventFragmentArgs }
    var items: List<EventItem> = emptyList()

    @JvmField
    var pendingItems: ArrayList<Int> = ArrayList()

    @JvmField
    val liveItems: MutableLiveData<String> = MutableLiveData()

    init {
        // After each content refresh the next load runs again.
        ItemUtils.observeRefresh(this) { scope = null }
    }

    override fun setFavorite(itemId: Int, favorite: Boolean) {
        // Reloads on Dispatchers.IO; viewModelScope cancels the work when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            toggleFavorite(favorite, this@ItemsViewModel, itemId)
        }
    }

    override fun refresh(scope: CoroutineScope, onFinished: () -> Unit) {
        ItemUtils.launchRefresh(this, scope, onFinished)
    }
}
