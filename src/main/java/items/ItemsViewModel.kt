package items

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import l4.DestinationResolver
import navresult.NavResult

/** A tile of an item list: the item and where it leads. */
data class ItemTile(val id: Int, val title: String, val imageUrl: String, val destination: NavResult)

/** The tiles shown and the selected item's id. */
data class ItemsUiState(val tiles: List<ItemTile> = emptyList(), val selectedItemId: Int? = null)

/** An item list's tiles (HandlerDispatcher kind 12 resolves each item's destination and puts the tiles here). */
class ItemsViewModel(val navigationResolver: DestinationResolver, val savedStateHandle: SavedStateHandle) : ViewModel() {
    val uiState = MutableStateFlow(ItemsUiState())
}
