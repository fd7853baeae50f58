package spacing

import androidx.recyclerview.widget.RecyclerView

/** The spacing between a list's rows, which its item decorations give. */
object SpacingUtils {
    /** Has [recyclerView] measure its rows' decorations (their spacing) again. */
    fun refreshSpacing(recyclerView: RecyclerView) = recyclerView.invalidateItemDecorations()
}
