package app.feed.header

import android.view.View
import units.dpToPx as toPixels
import app.feed.holders.HeaderViewHolder
import app.header.items.HeaderImageItem
import app.richcontent2.Painter
import coil.dispose
import coil.load
import com.synotec.source.R
import com.synotec.source.databinding.ItemHeaderImageBinding

internal class ImageHeaderViewHolder(private val binding: ItemHeaderImageBinding) :
    HeaderViewHolder(binding.root) {
    companion object {
        private const val VISIBLE_VALUE = View.VISIBLE
    }

    fun bind(headerImageItem: HeaderImageItem, paletteViewPainter: Painter) = with(binding) {
        paletteViewPainter.paint(root)

        with(ivIcon) {
            // A null URL shows the title and skips loading. If a load fails, the error drawable is
            // shown.
            // A recycled holder drops the other state's image or title.
            if (headerImageItem.imageUrl == null) {
                dispose()
                setImageDrawable(null)
                with(tvTitle) {
                    text = headerImageItem.title
                }
            } else {
                tvTitle.text = null
                load(headerImageItem.imageUrl) { error(R.drawable.ic_large_sign_client) }
            }
        }

        with(root) {
            // Height comes from the item and is converted through toPixels. Clipping follows the
            // root's outline.
            layoutParams.height = context.toPixels(headerImageItem.height)
            clipToOutline = true
        }
    }
}
