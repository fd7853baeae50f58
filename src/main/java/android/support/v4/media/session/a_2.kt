package android.support.v4.media.session

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import sheet.SheetState

/** Static helpers the app's code calls: [b] sets a sheet's rest offsets. */
@Suppress("ClassName")
object a_2 {
    /**
     * Sets [state]'s rest offsets for a sheet [height] pixels high: open (0) and peeking [anchorOffset] of it; a sheet not
     * laid out yet starts peeking.
     */
    @JvmStatic
    fun b(density: Density, state: SheetState, height: Float, anchorOffset: Dp) {
        val peek = (height - with(density) { anchorOffset.toPx() }).coerceAtLeast(0f)
        state.dragState.anchors = listOf(0f, peek)
        if (state.dragState.offsetState.floatValue.isNaN()) state.dragState.offsetState.floatValue = peek
    }
}
