package spacing

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import units.dpToPx

/** The spacing between a list's rows, which its item decorations give. */
object SpacingUtils {
    /** Has [recyclerView] measure its rows' decorations (their spacing) again. */
    fun refreshSpacing(recyclerView: RecyclerView) = recyclerView.invalidateItemDecorations()

    /** [dp] in pixels. */
    fun toPixels(context: Context, dp: Int): Int = dpToPx(context, dp)
}
