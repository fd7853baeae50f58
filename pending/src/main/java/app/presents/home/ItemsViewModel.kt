package app.presents.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.dispatch.ItemUtils
import app.data.ItemQueries
import app.data.ItemRepository
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.flags.AppFeatureHelper
import app.presents.favorites.FavoriteStore
import app.presents.favorites.ItemActionsHost
import app.refresh.RefreshNotifier
import app.services.ItemsService
import app.startup.ScopedActionHost
import app.tasks.LambdaDispatcher
import app.time.AegDateTimeFormatter
import com.synotec.presents.data.model.Item
import tf.v0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Items screen view model. It serves as both the scoped action host and the item actions host, so
 * ItemUtils helpers receive this instance directly.
 */
class ItemsViewModel(
    val coroutineScope: AppUtilities,
    val eventsProvider: ItemRepository,
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val aegDateTimeFormatter: AegDateTimeFormatter,
    val resourceProvider: FavoriteStore,
    val itemsService: ItemsService,
    override val dataSource: AppFeatureHelper,
    override val refreshNotifier: RefreshNotifier,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    ScopedActionHost,
    ItemActionsHost {

    var scope: v0_2? = null

    val args by lazy(NavArgsFactory(savedStateHandle, 0))
    var items: List<Item> = emptyList()

    @JvmField
    val pendingItems: ArrayList<Item> = ArrayList()

    @JvmField
    val liveItems: MutableLiveData<Item> = MutableLiveData()

    init {
        // Registers with ItemUtils at construction, along with a kind-14 LambdaDispatcher that
        // holds this same instance.
        ItemUtils.register(this, LambdaDispatcher(14, this))
    }

    override fun reload(id: Int, force: Boolean) {
        // Reloads on Dispatchers.IO; viewModelScope cancels the work when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            reloadCoroutine(force, this@ItemsViewModel, id)
        }
    }

    override fun runInScope(launchScope: CoroutineScope, action: () -> Unit) {
        ItemUtils.runInScope(this, launchScope, action)
    }
}
