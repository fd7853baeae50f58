/*
 * A ViewPager2 adapter for a toggle menu that hands page count, ids and fragments to
 * ItemPagerAdapter. When it is attached, it links the fragment's TabLayout to the pager, titling
 * each tab after its child item. It unlinks them again on detach. The fragment's view must already
 * exist when the adapter is attached.
 */
package toggle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.navigation2.ItemPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import navresult.NavResult

/**
 * The toggle menu's pages: one per child item, built by [ItemPagerAdapter] from the child's screen.
 * Once on its pager it names the menu's tabs after the children, and a tab selection turns the page.
 */
class ToggleMenuPagerAdapter(
    private val fragment: Fragment,
    val item: Item,
    private val tabs: List<Pair<Item, NavResult>>,
) : FragmentStateAdapter(fragment) {
    /**
     * Each paging call below is delegated to this adapter, built from the same tab list.
     */
    private val pages = ItemPagerAdapter(fragment, tabs)
    private var mediator: TabLayoutMediator? = null

    override fun getItemCount(): Int = pages.itemCount
    override fun getItemId(position: Int): Long = pages.getItemId(position)
    override fun containsItem(itemId: Long): Boolean = pages.containsItem(itemId)
    override fun createFragment(position: Int): Fragment = pages.createFragment(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // ViewPager2 hosts its RecyclerView as a direct child, so the parent is the pager.
        val pager = recyclerView.parent as ViewPager2
        val tabLayout = androidx.core.view.ViewCompat.requireViewById<TabLayout>(fragment.requireView(), R.id.tabLayout)
        mediator = TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = tabs[position].first.title }
        // Attaches after the current layout pass, and only if the pager still shows this adapter
        // by then.
        recyclerView.post { mediator?.takeIf { pager.adapter === this }?.attach() }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mediator?.detach()
        // Cleared so that a posted attach which has not run yet finds nothing to attach.
        mediator = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
