package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synotec.presents.data.model.Item
import keys.IntKey
import units.dpToPx

/** Item setting: the space around each tile, in dp. */
object TileSpacingSetting : IntKey("TileSpacing", 4)

/** Spaces the tiles of [item]'s grid by its tile spacing. */
fun RecyclerView.setupTileItemDecorations(item: Item) {
    val space = context.dpToPx(item.extraProperties[TileSpacingSetting.key]?.toIntOrNull() ?: TileSpacingSetting.default)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(space, space, space, space)
        }
    })
}
