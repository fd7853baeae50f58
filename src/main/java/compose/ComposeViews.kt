package compose

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** Compose screens of fragments. */
object ComposeViews {
    /** A view showing [content], disposed with the fragment's view. */
    fun composeView(fragment: Fragment, content: ComposableLambda): ComposeView = ComposeView(fragment.requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { content.invoke(currentComposer, 0) }
    }
}
