package pager

import androidx.viewpager2.widget.ViewPager2

/** Calls [onSelected] with each page the pager settles on ([kind] names the screen). */
class PageChangeCallback(val kind: Int, private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = onSelected(position)
}
