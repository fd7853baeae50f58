/*
 * Builds menu state from the view model's selected item, UI state and header items, and passes it
 * to the index-1 collector, which casts each value to MenuState. Collection runs only while the
 * fragment is at least STARTED.
 */
package app.ralvolio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class RalvoLioItemsObserver(
    private val fragment: RalvoLioFragment,
    private val item: Item,
) {
    suspend fun observe() {
        val viewModel = fragment.viewModel
        val rootItem = item
        // Null menu lists are dropped, so header changes pair with the last non-null list.
        combine(
            combine(viewModel.selectedItem, viewModel.uiState) { selected, state ->
                viewModel.menuItemsFor(rootItem, selected, state)
            }.filterNotNull(),
            viewModel.headerItemStorage.headerItems,
        ) { menuItems, headerItems ->
            viewModel.menuState(menuItems, headerItems)
        }
            .flowWithLifecycle(
                lifecycle = fragment.lifecycle,
                minActiveState = Lifecycle.State.STARTED,
            )
            .collect(RalvoLioStateCollector(fragment, rootItem, 1))
    }
}
