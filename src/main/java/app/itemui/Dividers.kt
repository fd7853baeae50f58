package app.itemui

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.fontscale.FontsProvider
import com.synotec.presents.data.model.Item
import theme.AegColorPalette
import units.dpToPx

/**
 * Draws a 1dp line under each row of a list menu, in the rows' text colour ([textColors]: the first one) at 20%
 * opacity, else the palette's divider colour. [item] and [fontsProvider] are the menu and the app's fonts.
 */
fun RecyclerView.addAlphaDividers(item: Item, textColors: List<String>, palette: AegColorPalette, fontsProvider: FontsProvider) {
    val color = textColors.firstOrNull()?.let { app.colors.parseColor(palette.getColor(app.theme.AegColorRole.DIVIDER), it) }
        ?.let { it and 0x00FFFFFF or 0x33000000 } ?: palette.getColor(app.theme.AegColorRole.DIVIDER)
    val paint = Paint().apply { this.color = color; strokeWidth = dpToPx(context, 1).toFloat() }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                canvas.drawLine(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    })
}
