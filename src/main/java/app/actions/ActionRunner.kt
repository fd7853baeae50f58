package app.actions

import androidx.lifecycle.viewModelScope
import app.page.PageHtmlLoader
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.page.PageFragment
import kotlinx.coroutines.launch

/** Loads the page of [item] ([kind] 2: the page screen) unless a load already ran since the last refresh. */
class ActionRunner(private val kind: Int, private val fragment: PageFragment, private val item: Item) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.pageViewModelLazy.value
        val args = fragment.viewModel
        val context = fragment.requireContext().applicationContext
        if (viewModel.itemLoadJob == null) {
            viewModel.itemLoadJob = viewModel.viewModelScope.launch {
                PageHtmlLoader(viewModel, item, args.buttonType, args.linkEventsByNamesFallback,
                    args.fallbackLinkEventsByScheduleId.takeIf { it > 0 }, context).load()
            }
        }
    }
}
