/*
 * Holds the state of an item detail screen. At construction it reads and checks its navigation
 * arguments from the SavedStateHandle. Events passed to onEvent then start background coroutines
 * that write into itemState and resolvedItemId, while query is set directly. These flows and the
 * header item storage flow are combined into uiState, which lives in viewModelScope. Item loading,
 * ID resolution and favorites loading each start at most once per view model, guarded by their job
 * fields, while every refresh launches a new coroutine.
 */
package gifts.detail

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Refreshable as ScopedActionHost
import app.actions.observeRefresh
import app.actions.runScopedAction
import app.context.ContextProvider
import app.coroutines.AppDispatchers
import app.data.ItemQueries
import app.refresh.RefreshNotifier as AppFeatureHelper
import app.flow.CombinedFlow
import app.flow.WrappedFlow
import app.flow.stateInScope
import app.location.NavigationHelper
import l4.DestinationResolver
import app.richcontent2.FavoritesSource
import app.scheduledata.ScheduleDataSource
import app.settings.MyOffersSetting
import app.state.ItemDetailStateTransform
import app.topic.TopicSubscriptionRepository
import app.ui.handlers.HeaderItemStorage
import shape.Utils
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ItemDetailViewModel @Inject constructor(
    val itemsProvider: ItemQueries,
    val navigationHelper: NavigationHelper,
    val contextProvider: ContextProvider,
    val favoritesSource: FavoritesSource,
    val topicSubscriptionRepository: TopicSubscriptionRepository,
    val featureLocator: DestinationResolver,
    val headerItemStorage: HeaderItemStorage,
    val utils: Utils,
    override val dispatchers: AppDispatchers,
    override val refreshNotifier: AppFeatureHelper,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ScopedActionHost, ScheduleDataSource {
    /** The matching of the followed item among its presents (the item update, `ScheduleUiLambda` kind 5). */
    override val itemsRepository = ScheduleDataSource.ItemsRepository()
    /**
     * Set only on the first ItemLoaded event, to true exactly when the filter match returns true;
     * it stays false before that.
     */
    var isItemVisible: Boolean = false
    /**
     * Each job field is also a once-only guard: onEvent starts the matching coroutine only while
     * the field is null, and nothing shown sets it back to null, so a finished or cancelled job
     * still blocks a restart.
     */
    var itemJob: Job? = null
    var favoritesJob: Job? = null
    var resolveJob: Job? = null

    /**
     * Assigned in the first init block, which runs before the flow properties and the second init
     * block because initializers run in declaration order.
     */
    val args: PlayerDestination

    /**
     * A missing or null "item" or "navigationType" throws IllegalArgumentException, so the view
     * model cannot be created without both.
     */
    init {
        if (!savedStateHandle.contains("item")) {
            throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
        }
        // The check is on the class, not the stored value, so it gives the same result on every
        // construction and throws only if Item implements neither interface.
        if (!Parcelable::class.java.isAssignableFrom(Item::class.java) && !Serializable::class.java.isAssignableFrom(Item::class.java)) {
            throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        val item = savedStateHandle.get<Item>("item")
            ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
        if (!savedStateHandle.contains("navigationType")) {
            throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java)
            && !Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
            throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        val navigationType = savedStateHandle.get<NavigationType>("navigationType")
            ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value")
        // navigationParams ends up null both when the key is absent and when it is stored as null;
        // unlike the required arguments, neither case throws.
        val navigationParams: NavigationParams? = if (savedStateHandle.contains("navigationParams")) {
            if (!Parcelable::class.java.isAssignableFrom(NavigationParams::class.java)
                && !Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
                throw UnsupportedOperationException(NavigationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            savedStateHandle.get<NavigationParams>("navigationParams")
        } else {
            null
        }
        args = PlayerDestination(item, navigationType, navigationParams)
    }

    /**
     * Holds the text from CheckoutOwner events, starting empty, and is combined with itemState in
     * the innermost layer of uiState.
     */
    val query = MutableStateFlow("")
    val itemState = MutableStateFlow<Item?>(null)
    /**
     * Null means no ID has been resolved, the lookup found no item, or a ClearError event cleared
     * it.
     */
    val resolvedItemId = MutableStateFlow<Int?>(null)

    /**
     * Three nested combines: itemState with query (transform kind 3, then wrapped), that result
     * with the header item storage flow (kind 4), then with resolvedItemId (kind 5); stateInScope
     * is given an initial state with an empty list, null and three false flags.
     */
    val uiState: StateFlow<ItemDetailUiState> = CombinedFlow(
        CombinedFlow(
            WrappedFlow(CombinedFlow(itemState, query, ItemDetailStateTransform(this, null, 3), 2), 1),
            headerItemStorage.flow,
            ItemDetailStateTransform(this, null, 4),
            2
        ),
        resolvedItemId,
        ItemDetailStateTransform(this, null, 5),
        2
    ).stateInScope(viewModelScope, ItemDetailUiState(emptyList(), null, false, false, false))

    init {
        // Runs after uiState is built, since init blocks and property initializers run in
        // declaration order.
        observeRefresh(ItemDetailCallback(0, this))
    }

    override fun refresh(scope: CoroutineScope, action: () -> Unit) {
        runScopedAction(scope, action)
    }

    fun onEvent(event: ItemDetailEvent) {
        when (event) {
            is ItemLoaded -> {
                // A later ItemLoaded is ignored, even for a different item, because itemJob stays
                // set.
                if (itemJob == null) {
                    val item = event.item
                    val matched = MyOffersSetting.filter.matches(item, null)
                    isItemVisible = matched.takeIf { it } == true
                    itemJob = viewModelScope.launch(dispatchers.default) {
                        itemUpdateCoroutine(this@ItemDetailViewModel, item)
                    }
                }
            }
            is CheckoutOwner -> {
                // StateFlow skips a value equal to the current one, so repeating the same text
                // does not make the combined flows emit again.
                query.value = event.value
            }
            is ResolveItemId -> {
                // Only the first ResolveItemId is handled; IDs in later events are dropped while
                // resolveJob stays set.
                if (resolveJob == null) {
                    resolveJob = viewModelScope.launch(dispatchers.io) {
                        itemIdResolverCoroutine(this@ItemDetailViewModel, event.id)
                    }
                }
            }
            is ClearError -> {
                // Does not reset resolveJob, so a new ResolveItemId after clearing still starts no
                // lookup.
                resolvedItemId.value = null
            }
            is ScheduleRemoteItem -> {
                if (favoritesJob == null) {
                    favoritesJob = viewModelScope.launch(dispatchers.io) {
                        favoritesLoadCoroutine(this@ItemDetailViewModel)
                    }
                }
            }
            is ItemRefresh -> {
                // No guard and no stored job: each ItemRefresh launches its own coroutine, so
                // several refreshes can run at once.
                viewModelScope.launch(dispatchers.io) {
                    itemRefreshCoroutine(this@ItemDetailViewModel, event.idArg)
                }
            }
        }
    }
}
