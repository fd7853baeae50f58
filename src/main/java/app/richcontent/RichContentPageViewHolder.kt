/*
 * Header view holder built on the root view of a rich content page binding.
 */
package app.richcontent

import app.ui.HeaderViewHolder
import com.synotec.source.databinding.ItemRichContentPageBinding

class RichContentPageViewHolder(
    val binding: ItemRichContentPageBinding,
) : HeaderViewHolder(binding.root)
