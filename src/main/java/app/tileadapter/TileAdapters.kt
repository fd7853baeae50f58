package app.tileadapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import units.dpToPx

/** The tile menu's adapter, under the name the tile screen's collector reads. */
typealias TileAdapter = tileadapter.TileMenuAdapter

/** Spaces a grid of [spanCount] columns: 8dp between the tiles, none at the grid's sides. */
class SpacingDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = dpToPx(parent.context, 8)
        val column = parent.getChildAdapterPosition(view).coerceAtLeast(0) % spanCount.coerceAtLeast(1)
        outRect.set(space * column / spanCount, 0, space - space * (column + 1) / spanCount, space)
    }
}
