/*
 * Holds a topic switch header whose switchContainer hosts Compose content. It binds no data itself
 * and only sets the composition strategy once, at construction.
 */
package app.feed.header

import androidx.compose.ui.platform.ViewCompositionStrategy as C0_2
import android.view.View
import app.feed.holders.HeaderViewHolder
import com.synotec.source.databinding.ItemHeaderTopicSwitchBinding

internal class TopicSwitchHeaderViewHolder(private val binding: ItemHeaderTopicSwitchBinding) :
    HeaderViewHolder(binding.root) {
    companion object {
        private const val VISIBLE_VALUE = View.VISIBLE
    }

    init {
        with(binding.switchContainer) {
            // The composition is disposed when the view tree's lifecycle is destroyed, not on
            // detach, so recycling detach and reattach keeps it alive.
            setViewCompositionStrategy(C0_2.DisposeOnViewTreeLifecycleDestroyed)
        }
    }
}
