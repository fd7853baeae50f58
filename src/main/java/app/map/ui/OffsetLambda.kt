/*
 * Returns an offset with x of zero and y equal to the stored float truncated toward zero, without
 * reading the given Density.
 */
package app.map.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetLambda(
    private val density: Float
) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset {
        return IntOffset(0, density.toInt())
    }
}
