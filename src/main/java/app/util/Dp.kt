package app.util

import android.content.Context
import kotlin.math.roundToInt

/** [value] dp in pixels on [context]'s screen. */
fun dp(context: Context, value: Number): Int = (value.toFloat() * context.resources.displayMetrics.density).roundToInt()
