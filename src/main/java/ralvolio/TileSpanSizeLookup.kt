package ralvolio

import androidx.recyclerview.widget.GridLayoutManager
import com.synotec.source.feature.menu.tile.TileGridLayoutManager
import tileadapter.TileEntry

/** Tiles take one column; headers and the placeholder take the whole row. */
class TileSpanSizeLookup(private val manager: TileGridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (manager.tileGridMenuItem.menuItems.getOrNull(position) is TileEntry) 1 else manager.spanCount
}
