package drag

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.channels.Channel

/** What a drag gesture reports: its moves and its end. */
sealed class DragEvent

/** A drag's move by [delta]. */
class DragDelta(val delta: Offset) : DragEvent()

/** A drag's end, flung at [velocity]. */
class DragStopped(val velocity: Velocity) : DragEvent()

/** Takes what a drag's move consumed. */
fun interface DragTarget {
    fun onDragged(consumed: Float)
}

/**
 * A draggable's modifier node: a drag along [orientation] (reversed where [reverseDirection]) moves [draggableState];
 * while a drag runs its events go to [dragEvents].
 */
class DragNode(
    val draggableState: ScrollableState,
    val orientation: Orientation,
    private val reversed: Boolean,
) : Modifier.Node(), CompositionLocalConsumerModifierNode {
    var dragEvents: Channel<DragEvent>? = null

    fun reverseDirection(): Boolean = reversed
}
