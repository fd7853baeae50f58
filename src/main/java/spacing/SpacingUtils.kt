package spacing

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import units.dpToPx

/** The list spacing helpers. */
object SpacingUtils {
    /** Lays the list's item decorations out again (their spacing follows the rows on show). */
    fun refreshSpacing(recyclerView: RecyclerView) = recyclerView.invalidateItemDecorations()

    /** [dp] in pixels. */
    fun toPixels(context: Context, dp: Int): Int = dpToPx(context, dp)
}
