package ui

import android.content.Context

/** Converts dp to pixels. */
object Dimensions {
    fun toPixels(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
