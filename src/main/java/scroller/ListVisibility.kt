package scroller

import com.reddit.indicatorfastscroll.FastScrollerView

/** A screen whose list has a fast scroller. */
interface ListVisibility {
    fun fastScrollerView(): FastScrollerView
}
