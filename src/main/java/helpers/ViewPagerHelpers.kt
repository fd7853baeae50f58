package helpers

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

/** Whether [this] fragment's view sits in a view pager (a page of a toggle menu). */
fun Fragment.isInsideViewPager(): Boolean = generateSequence(view?.parent) { it.parent }.any { it is ViewPager2 }
