package util

import androidx.core.math.MathUtils

/** Clamping, as the drag callback calls it. */
object ClampUtils {
    /** [value] held between [min] and [max]. */
    fun clamp(value: Int, min: Int, max: Int): Int = MathUtils.clamp(value, min, max)
}
