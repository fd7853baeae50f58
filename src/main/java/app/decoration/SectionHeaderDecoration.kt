/*
 * Groups RecyclerView items under text headers taken from labels, a list indexed by adapter
 * position. getItemOffsets reserves itemSpacing above every item, plus headerHeight above each
 * item whose label differs from the one before it. onDraw paints that label in the reserved space
 * with a dashed line after it. When distinctLabels is false, no headers appear at all. onDraw also
 * tints each child's dividerLine view and shows or hides it depending on whether the next item
 * shares the label.
 */
package app.decoration

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.fonts.FontsProvider
import app.logging.Logger
import app.util.dp
import com.synotec.source.R

class SectionHeaderDecoration(private val context: Context,
                              private val labels: ArrayList<String>,
                              @ColorInt
                              private val dividerColor: Int,
                              private val itemSpacing: Int,
                              @ColorInt
                              textColor: Int,
                              private val fontsProvider: FontsProvider,
                              private val distinctLabels: Boolean) : RecyclerView.ItemDecoration() {

    private val headerHeight = dp(context, 22)
    private val textPaddingLeft = dp(context, 8)
    private val bounds: Rect = Rect()

    private val linePaint = Paint().apply {
        // Dashes and gaps are both 2dp long.
        val params = floatArrayOf(dp(context, 2).toFloat(), dp(context, 2).toFloat())
        color = dividerColor
        isAntiAlias = true
        pathEffect = DashPathEffect(params, 0f)
    }

    private val textPaint = Paint().apply {
        textSize = dp(context, fontsProvider.headerFont().size).toFloat()
        typeface = fontsProvider.headerFont().typeface
        color = textColor
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        outRect.top = itemSpacing
        // At position 0, getOrNull(-1) is null, so the first item gets a header. A view with no
        // adapter position (-1) gets no header, because both lookups return null and match.
        if (isHeaderAt(position)) {
            outRect.top += headerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager ?: return
        canvas.save()
        if (parent.clipToPadding) {
            canvas.clipRect(Rect(0, parent.paddingTop, parent.width, parent.height - parent.paddingBottom))
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val position = parent.getChildAdapterPosition(child)
            parent.getDecoratedBoundsWithMargins(child, bounds)

            val type: String = labels.getOrNull(position) ?: ""
            if (isHeaderAt(position)) {
                // These are x positions: the dash starts textPaddingLeft past the label's measured
                // width and runs to the item's right edge, halfway down the header.
                val dividerYStart = textPaint.measureText(type) + textPaddingLeft + bounds.left.toFloat()
                val dividerYEnd = bounds.right.toFloat()
                val dividerTopOffset = bounds.top.toFloat() + headerHeight / 2
                canvas.drawLine(dividerYStart, dividerTopOffset, dividerYEnd, dividerTopOffset, linePaint)
                // The baseline sits at the header's middle plus a quarter of the font size, which
                // roughly centres the text on the dashed line.
                canvas.drawText(type, bounds.left.toFloat(), bounds.top.toFloat() + headerHeight / 2 + dp(context, fontsProvider.headerFont().size) / 4, textPaint)
            }

            child.findViewById<View>(R.id.dividerLine)?.let {
                val first: String = labels.getOrNull(position) ?: ""
                val next = labels.getOrNull(position + 1) ?: ""
                // For labels [A, A, B], position 0 shows its divider, position 1 hides it before
                // the group change, and position 2 hides it because the next label is missing.
                it.visibility = if (first == next || !distinctLabels) View.VISIBLE else View.INVISIBLE
                it.backgroundTintList = ColorStateList.valueOf(dividerColor)
            } ?: Logger.log("Divider not found in view holder at position $position")

        }
        canvas.restore()
    }

    // A header is shown where the label differs from the previous item's label
    private fun isHeaderAt(position: Int) = labels.getOrNull(position - 1) != labels.getOrNull(position) && distinctLabels
}
