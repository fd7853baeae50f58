package app.navigation2

import androidx.lifecycle.viewModelScope
import app.cart.detail.DetailViewModel
import app.favorite.FavoriteItem
import app.favorite.OnViewCart
import app.ui.SheetController
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Actions of several screens; [kind] selects the action, [first] and [second] are its captured values.
class ActionLambda(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      // Each kind expects first and second of the types cast below; a mismatch throws
      // ClassCastException.
      0 -> {
        val fragment = first as ToggleMenuFragment
        val viewModel = fragment.viewModel
        val id = (second as Item).id
        val navigationParams = fragment.args.navigationParams
        val tab = navigationParams?.tab
        // A load in progress is not doubled; the selection is cleared instead.
        if (viewModel.loadJob != null) {
          viewModel.uiState.update { TabSelectionState(it.tabItems, null) }
        } else {
          viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadTab(id, tab)
          }
        }
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        (first as (Any?) -> Any?).invoke(second)
      }
      4 -> {
        val sheet = second as SheetController
        (first as CoroutineScope).launch { sheet.hide() }
      }
      else -> {
        // Every kind not listed above opens the cart for the favorite item.
        val event = OnViewCart((second as FavoriteItem).id)
        (first as DetailViewModel).onEvent(event)
      }
    }
  }
}
