/*
 * Sizes a collapsible page card: applyExpandedState records the flag on the PageItem, sets the
 * content height and bottom margin, requests layout and swaps the arrow icon.
 */
package app.view

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.synotec.source.R
import com.synotec.source.databinding.ItemCollapsedPageBinding
import pages.PageItem
import ui.Dimensions

class CollapsedPageViewHolder(val binding: ItemCollapsedPageBinding) : ViewHolderBase(binding.root) {

	companion object {

		fun applyExpandedState(binding: ItemCollapsedPageBinding, pageItem: PageItem, expanded: Boolean) {
			pageItem.isExpanded = expanded
			// Expanded gives height 0; collapsed uses objectHeight converted to pixels, or
			// WRAP_CONTENT when objectHeight is null.
			val height = if (expanded) 0 else pageItem.objectHeight?.let { Dimensions.toPixels(binding.root.context, it.toInt()) } ?: ViewGroup.LayoutParams.WRAP_CONTENT
			val layoutParams = binding.content.layoutParams
			if (layoutParams is ConstraintLayout.LayoutParams) {
				layoutParams.height = height
				// Height and margin only change when the content sits in a ConstraintLayout.
				layoutParams.bottomMargin = if (expanded) 0 else binding.root.context.resources.getDimension(R.dimen.page_card_view_bottom_collapsed_margin).toInt()
			}
			binding.content.requestLayout()
			val iconId = if (expanded) R.drawable.ic_arrow_back_enabled else R.drawable.ic_arrow_down_enabled
			binding.expandIcon.setImageResource(iconId)
		}
	}
}
