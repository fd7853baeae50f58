/*
 * Runs one of several screen actions picked by kind, casting first and second to the types that
 * action needs, so a value of the wrong type throws ClassCastException. Kinds 0, 2 and 3 launch an
 * IO coroutine in a view model scope only while the matching job field is null, so a repeated tap
 * while that field is set starts no second load.
 */
package app.navigation2

import androidx.lifecycle.viewModelScope
import app.cart.detail.DetailViewModel
import app.favorite.FavoriteItem
import app.favorite.OnViewCart
import app.ui.SheetController
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.page.viewModel
import com.synotec.source.feature.schedule.ScheduleFragment
import schedule2.viewModel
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
      0 -> {
        val fragment = first as ToggleMenuFragment
        val viewModel = fragment.viewModel
        val id = (second as Item).id
        val navigationParams = fragment.args.navigationParams
        val tab = navigationParams?.tab
        // While a tab load job is still set, a new selection starts no load and instead rewrites
        // the state, keeping the tab items and putting null in the second slot.
        if (viewModel.loadJob != null) {
          viewModel.uiState.update { TabSelectionState(it.tabItems, null) }
        } else {
          viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadTab(id, tab)
          }
        }
      }
      1 -> {
        // The function's parameter type is erased, so the cast cannot be checked here; a function
        // with a narrower parameter fails only when invoked.
        @Suppress("UNCHECKED_CAST")
        (first as (Any?) -> Any?).invoke(second)
      }
      2 -> {
        val fragment = first as PageFragment
        val viewModel = fragment.viewModel
        val args = fragment.args
        val otherArgs = fragment.args
        val pageId = fragment.args.pageId
        // Only a positive page id is passed on as a parent: pageId 42 gives 42, while 0 or -1
        // gives null.
        val parentId = if (pageId > 0L) pageId else null
        val applicationContext = fragment.activity?.applicationContext
        val item = second as Item
        val htmlButtonType = args.htmlButtonType
        // With no attached activity there is no context, so the toggle is dropped rather than
        // queued.
        if (viewModel.favoriteJob == null && applicationContext != null) {
          viewModel.favoriteJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.toggleFavorite(item, htmlButtonType, otherArgs.navigationParams, parentId, applicationContext)
          }
        }
      }
      3 -> {
        val fragment = first as ScheduleFragment
        val viewModel = fragment.viewModel
        val scope = fragment.viewModel.viewModelScope
        val item = second as Item
        val itemId = item.id.toLong()
        val colorsProvider = fragment.colorsProvider
        val fontsProvider = fragment.fontsProvider
        val day = fragment.args.navigationParams?.day
        val stage = fragment.args.navigationParams?.stage
        val loader = viewModel.eventListLoader
        // The reset is registered with the scope tracker on every call, before the job check.
        loader.scopeTracker.track(scope) { loader.reset() }
        if (loader.loadJob == null) {
          loader.loadJob = scope.launch(Dispatchers.IO) {
            loader.load(itemId, item, colorsProvider, fontsProvider, day, stage)
          }
        }
      }
      4 -> {
        val sheet = second as SheetController
        (first as CoroutineScope).launch { sheet.hide() }
      }
      else -> {
        // Any kind other than 0 to 4 lands here and sends a cart view event carrying the
        // favorite's id.
        val event = OnViewCart((second as FavoriteItem).id)
        (first as DetailViewModel).onEvent(event)
      }
    }
  }
}
