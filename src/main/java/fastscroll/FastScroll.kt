/*
 * Connects a list to the fast scroller of the fragment that hosts it, and shows letter indicators
 * only for alphabetical lists.
 */
package fastscroll

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.AegColorRole
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.synotec.source.feature.menu.common.ui.FastScrollerAdapter
import scroller.ListVisibility
import theme.AegColorPalette

/** Joins the host screen's fast scroller to [recyclerView]: it shows the rows' section letters, for an [alphabetical] list only. */
fun setupFastScroll(recyclerView: RecyclerView, palette: AegColorPalette, alphabetical: Boolean) {
    // Returns without doing anything when the host fragment is not a ListVisibility. findFragment
    // throws if the view has no fragment.
    val scroller = (FragmentManager.findFragment<Fragment>(recyclerView) as? ListVisibility)?.fastScrollerView() ?: return
    scroller.isVisible = alphabetical
    if (!alphabetical) return
    scroller.textColor = ColorStateList.valueOf(palette.getColor(AegColorRole.Font))
    // Each position shows its adapter section as text. A position with no section, or an adapter
    // that is not a FastScrollerAdapter, gets no indicator.
    scroller.setupWithRecyclerView(recyclerView) { position ->
        (recyclerView.adapter as? FastScrollerAdapter)?.sectionAt(position)?.let { FastScrollItemIndicator.Text(it) }
    }
}
