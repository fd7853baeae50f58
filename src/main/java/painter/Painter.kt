/*
 * Base class for content drawn into a layout-node draw scope at a requested size. draw remembers
 * the last alpha, color filter and layout direction, and calls the subclass hooks only when one of
 * them changes. It then insets the canvas from the right and bottom down to the requested size,
 * and calls onDraw only when alpha and both dimensions are positive. The inset is undone in a
 * finally block. Subclasses supply intrinsicSize, onDraw and the two setters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package painter

import androidx.compose.ui.graphics.drawscope.DrawTransform as CanvasTransform

import androidx.compose.ui.graphics.ColorFilter

import androidx.compose.ui.graphics.Paint as LayerPaint

import androidx.compose.ui.node.LayoutNodeDrawScope as NodeDrawScope

import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {

    /**
     * These starting values mean a first draw with alpha 1, no filter and left-to-right direction
     * calls none of the hooks. Subclasses therefore have to start in the same state.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var drawContext: LayerPaint? = null

    fun draw(
        drawScope: NodeDrawScope,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }

        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }

        // Sizes are packed float bits: width in the high 32 bits, height in the low 32 bits
        val canvasScope = drawScope.canvasDrawScope
        // For example, a 200×100 canvas drawn at 150×80 gives insets of 50 on the right and 20 on
        // the bottom.
        val translateSize = Float.fromBits((canvasScope.size.packedValue shr 32).toInt()) - Float.fromBits((size shr 32).toInt())
        val translateHeight = Float.fromBits((canvasScope.size.packedValue and 0xFFFFFFFFL).toInt()) -
            Float.fromBits((size and 0xFFFFFFFFL).toInt())

        // The left and top insets are zero, so the content stays anchored at the top-left corner.
        canvasScope.drawContext.transform.inset(0f, 0f, translateSize, translateHeight)
        try {
            // When the alpha or size is zero, drawing is skipped, but the inset is still applied
            // and then reversed.
            if (alpha > 0 && Float.fromBits((size shr 32).toInt()) > 0.0f &&
                Float.fromBits((size and 0xFFFFFFFFL).toInt()) > 0.0f
            ) {
                onDraw(drawScope)
            }
        } finally {
            // Reverses the inset even if onDraw throws, so later drawing on the same canvas is not
            // clipped to this size.
            canvasScope.drawContext.transform.inset(0f, 0f, -translateSize, -translateHeight)
        }
    }

    abstract val intrinsicSize: Long

    abstract fun setAlpha(alpha: Float): Unit

    abstract fun setColorFilter(colorFilter: ColorFilter?): Unit

    /**
     * The default implementation ignores direction changes.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) = Unit

    abstract fun onDraw(drawScope: NodeDrawScope)
}
