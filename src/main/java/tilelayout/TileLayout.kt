package tilelayout

import androidx.recyclerview.widget.RecyclerView
import app.menu.TileGridMenuItem
import app.theme.AegColorRole
import com.synotec.source.feature.menu.tile.TileGridLayoutManager
import theme.AegColorPalette

/** Lays [grid] out as a tile grid of [columns] columns; its scroll edge glows in the accent colour. */
fun setupTileLayoutManager(grid: RecyclerView, palette: AegColorPalette, columns: Int) {
    grid.layoutManager = TileGridLayoutManager(grid.context, TileGridMenuItem(grid.id, mutableListOf(), columns))
    grid.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int) =
            android.widget.EdgeEffect(view.context).apply { color = palette.getColor(AegColorRole.ACCENT) }
    }
}
