package gifts.detail

import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * What the item detail shows: the item's child [items] (visible topics, matching the query, closed headers left out),
 * the id a link resolved to, whether the item passes the my-offers filter, whether it is loaded, and whether the query
 * left none of its children.
 */
data class ItemDetailUiState(
    val items: List<Item>,
    val resolvedItemId: Int?,
    val isItemVisible: Boolean,
    val hasItem: Boolean,
    val showNoResults: Boolean,
)

/** The detail destination's arguments. */
data class PlayerDestination(val item: Item, val navigationType: NavigationType, val navigationParams: NavigationParams?)

/** What the item detail screen asks of [ItemDetailViewModel.onEvent]. */
sealed class ItemDetailEvent

/** The item was shown: follow its stored version. */
class ItemLoaded(val item: Item) : ItemDetailEvent()

/** The search query changed to [value]. */
class CheckoutOwner(val value: String) : ItemDetailEvent()

/** A link named item [id]: look it up. */
class ResolveItemId(val id: Int) : ItemDetailEvent()

/** The link error was shown. */
object ClearError : ItemDetailEvent()

/** Follow the favourites' calendar rows. */
object ScheduleRemoteItem : ItemDetailEvent()

/** Read item [idArg] again. */
class ItemRefresh(val idArg: Int) : ItemDetailEvent()

/** After a content refresh (kind 0): the item's follow-up stops, so the next [ItemLoaded] starts it again. */
class ItemDetailCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val viewModel: ItemDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.itemJob?.cancel()
        viewModel.itemJob = null
    }
}

/** Reads item [idArg] again into the view model's item. */
internal suspend fun itemRefreshCoroutine(viewModel: ItemDetailViewModel, idArg: Int) {
    viewModel.itemState.value = viewModel.itemsProvider.getItemsPage(idArg)
}
