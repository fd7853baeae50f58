/*
 * Flow collector that, for kind 0, applies each emitted TopicSubscriptionUiState to a
 * TopicSubscriptionFragment. It submits the items to the fragment's adapter, shows or hides the
 * progress bar, and shows the subscribe-all controls only on the base screen when not loading.
 * Through FunctionAdapter it exposes the fragment's updateUi reference, and equality and hashing
 * follow that reference. Any other kind throws from both emit and getFunctionDelegate.
 */
package app.subscription

import android.view.View
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.source.feature.topic.subscription.TopicSubscriptionUiState
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

// Collector that forwards either the fragment's UI state (kind 0) or an image painter's state to its target.
internal class StateCollectorAdapter(
    private val kind: Int,
    private val target: Any,
) : FlowCollector<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> (target as TopicSubscriptionFragment)::updateUi
        else -> error("no image painter state collector of kind $kind")
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitSubscription(value as TopicSubscriptionUiState)
            else -> error("no image painter state collector of kind $kind")
        }
    }

    private fun emitSubscription(uiState: TopicSubscriptionUiState) {
        val fragment = target as TopicSubscriptionFragment

        fragment.adapter.submitList(uiState.items)

        val isBaseScreen = fragment.detailState.screenType == TopicScreenType.BASE
        // For example, a BASE screen that is still loading hides the title, switch and divider,
        // and they reappear once loading ends.
        val showControls = isBaseScreen && !uiState.isLoading

        val binding = fragment.binding
        val progressBar = binding.progressBar
        if (uiState.isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }

        binding.subscribeAllTitle.visibility = if (showControls) View.VISIBLE else View.GONE

        val selectAllCheckbox = binding.subscribeAllSwitch
        selectAllCheckbox.visibility = if (showControls) View.VISIBLE else View.GONE
        // Checked only when no item is unselected; an empty list counts as all selected, so the
        // switch is then checked.
        selectAllCheckbox.isChecked = !uiState.items.any { !it.selected }

        binding.subscribeAllDivider.visibility = if (showControls) View.VISIBLE else View.GONE
    }

    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
