package app.flags

import kotlin.math.abs
import kotlin.math.sign

/** Looks [value] up in [from] (ascending) and interpolates linearly between the paired [to] values. */
object FloatInterpolator {
    fun interpolate(value: Float, from: FloatArray, to: FloatArray): Float {
        val v = abs(value)
        val index = from.binarySearch(v)
        if (index >= 0) return sign(value) * to[index]
        val lower = -(index + 1) - 1
        if (lower >= from.size - 1) {
            // Past the table: keep the last entry's ratio.
            return if (from.last() == 0f) 0f else value * (to.last() / from.last())
        }
        val x0 = if (lower == -1) 0f else from[lower]
        val y0 = if (lower == -1) 0f else to[lower]
        val t = ((v - x0) / (from[lower + 1] - x0)).coerceIn(0f, 1f)
        return sign(value) * (y0 + (to[lower + 1] - y0) * t)
    }
}
