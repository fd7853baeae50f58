package sheet

import androidx.compose.animation.core.animate
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.unit.Dp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A bottom sheet's drag: its offset from the sheet's top ([offsetState], NaN until laid out) and the offsets it rests at. */
class SheetDragState {
    val offsetState = mutableFloatStateOf(Float.NaN)

    /** The offsets the sheet rests at: open (0) and peeking. */
    var anchors: List<Float> = emptyList()

    fun requireOffset(): Float = offsetState.floatValue.also {
        check(!it.isNaN()) { "The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?" }
    }
}

/** A bottom sheet that peeks [anchorOffset] of its content until it is dragged open. */
class SheetState(val anchorOffset: Dp) {
    val dragState = SheetDragState()
}

/** Moves [state]'s sheet to the offset [target], animated from where it is. */
class SheetSettleTask(
    private val state: SheetState,
    private val target: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offset = state.dragState.offsetState
        animate(offset.floatValue.takeUnless { it.isNaN() } ?: target, target) { value, _ -> offset.floatValue = value }
    }
}
