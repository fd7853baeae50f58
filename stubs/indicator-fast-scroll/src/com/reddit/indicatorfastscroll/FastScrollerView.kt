/* Stand-in for reddit's indicator-fast-scroll (not served): the fast scroller beside a list, as a plain vertical view. */
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class FastScrollerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
