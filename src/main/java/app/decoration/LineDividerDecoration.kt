/*
 * Draws a thin rectangle in the given colour along the bottom of every visible RecyclerView child,
 * inset from both sides. It overrides no item offsets, so it reserves no extra space for the line.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.util.dp

class LineDividerDecoration(context: Context, @ColorInt color: Int) : RecyclerView.ItemDecoration() {
    private val offsetDp = dp(context, 1)
    private val insetDp = dp(context, 16)
    private val paddingBottom = dp(context, 0)
    private val bounds: Rect = Rect()
    private val paint: Paint = Paint().apply {
        this.color = color
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no layout manager there are no laid-out children, so nothing is drawn.
        parent.layoutManager ?: return
        canvas.save()
        // Clipping keeps lines out of the parent's top and bottom padding; restore at the end
        // removes the clip again.
        if (parent.clipToPadding) {
            canvas.clipRect(Rect(
                    0,
                    parent.paddingTop,
                    parent.width,
                    parent.height - parent.paddingBottom + paddingBottom)
            )
        }
        (0 until parent.childCount).forEach {
            val child = parent.getChildAt(it) ?: throw IndexOutOfBoundsException()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Thin line along the bottom edge of each child, inset on both sides
            val rule = bounds.bottom.toFloat() + offsetDp - paddingBottom
            val left = (bounds.left + insetDp).toFloat()
            val right = (bounds.right - insetDp).toFloat()
            canvas.drawRect(left, (bounds.bottom - paddingBottom).toFloat(), right, rule, paint)
        }
        canvas.restore()
    }

}
