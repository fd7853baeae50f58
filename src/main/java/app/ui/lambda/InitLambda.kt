package app.ui.lambda

import androidx.lifecycle.viewModelScope
import app.presents.home.loadItemContent
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.event.EventFragment
import kotlinx.coroutines.launch

/** Loads the content of [item] ([kind] 5: the event screen) unless a load already ran since the last refresh. */
class InitLambda(private val kind: Int, private val fragment: EventFragment, private val item: Item) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.webViewModel
        val args = fragment.eventViewModel
        val context = fragment.requireContext().applicationContext
        if (viewModel.scope == null) {
            viewModel.scope = viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                loadItemContent(args.showEvents, viewModel, item, context, args.linkEventsByNamesFallback,
                    args.fallbackLinkEventsByScheduleId.takeIf { it > 0 })
            }
        }
    }
}
