/*
 * Reads width and height bounds from Compose Constraints packed in a raw Long; the file-wide
 * visibility suppression lets it build Constraints from that Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.ui.unit.Constraints

/** Reads packed Compose [Constraints]. */
object ConstraintBits {
    /**
     * False when the maximum width is Constraints.Infinity.
     */
    fun isBounded(constraints: Long) = Constraints(constraints).hasBoundedWidth
    fun maxWidth(constraints: Long) = Constraints(constraints).maxWidth
    fun minWidth(constraints: Long) = Constraints(constraints).minWidth
    fun minHeight(constraints: Long) = Constraints(constraints).minHeight
}
