package units

import android.content.Context
import kotlin.math.roundToInt

/** [dp] in pixels on [context]'s screen. */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/** [dp] in pixels on [context]'s screen, unrounded. */
fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)
