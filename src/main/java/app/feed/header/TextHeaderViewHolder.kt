/*
 * Binds a plain text header. The root is passed to the painter's apply, and the item's title fills
 * tvTitle. Unlike the HTML and image holders, it sets no height or clipping.
 */
package app.feed.header

import android.view.View
import app.feed.holders.HeaderViewHolder
import app.header.items.HeaderTextItem
import app.richcontent2.Painter
import com.synotec.source.databinding.ItemHeaderTextBinding

internal class TextHeaderViewHolder(private val binding: ItemHeaderTextBinding) :
    HeaderViewHolder(binding.root) {
    companion object {
        private const val VISIBLE_VALUE = View.VISIBLE
    }

    fun bind(headerTextItem: HeaderTextItem, paletteViewPainter: Painter) = with(binding) {
        paletteViewPainter.apply(root)

        with(tvTitle) {
            text = headerTextItem.title
        }
    }
}
