package fastscroll

import com.reddit.indicatorfastscroll.FastScrollerView

/** A screen with a fast scroller beside its list. */
interface FastScrollerHost {
    fun getFastScroller(): FastScrollerView
}
