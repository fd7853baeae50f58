package app.ralvolio

import androidx.lifecycle.viewModelScope
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.tile.RalvoLioFragment

/**
 * Handles a tile item action; [kind] selects whether the item is selected or loaded as root item.
 */
class TileItemSelectAction(val fragment: RalvoLioFragment, val item: Item, val kind: Int) : () -> Unit {
    /**
     * Kind 0 only reports the selection; any other kind loads the item in viewModelScope, which
     * cancels the load when the view model is cleared.
     */
    override fun invoke() {
        val fragment = fragment
        val item = item
        when (kind) {
            0 -> {
                fragment.viewModel.onItemSelected(item)
            }
            else -> {
                val vm = fragment.viewModel
                val scope = fragment.viewModel.viewModelScope
                vm.itemLoader.load(scope, item, null, null)
            }
        }
    }
}
