package com.synotec.source.core.ui.dialog.topSheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import gesture.MultiTargetDragCallback
import java.lang.ref.WeakReference

/**
 * A sheet at the top of a CoordinatorLayout, dragged down open (top 0) and up to its collapsed offset, where its
 * bottom [View.getMinimumHeight] still shows, or off the screen when [hideable]. [MultiTargetDragCallback] (kind 2)
 * drags it and reads the members below. States: 1 dragging, 2 settling, 3 open, 4 collapsed, 5 hidden.
 */
class TopSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {
    var hideable = false
    var state = 4
        private set
    /** The sheet's top when collapsed (0 or less). */
    var collapsedOffset = 0
        private set
    var viewRef: WeakReference<V>? = null
        private set
    var nestedScrollingChildRef: WeakReference<View>? = null
        private set
    var viewDragHelper: ViewDragHelper? = null
        private set
    /** Whether the gesture that is going on began outside the sheet. */
    var ignoreEvents = false
        private set
    /** The pointer that went down on the sheet's scrolling child, if one did. */
    var activePointerId = ViewDragHelper.INVALID_POINTER
        private set

    fun setStateInternal(state: Int) {
        this.state = state
    }

    /** The sheet moved to [top]: the views that depend on it in its CoordinatorLayout are told. */
    fun dispatchOnSlide(@Suppress("UNUSED_PARAMETER") top: Int) {
        val sheet = viewRef?.get() ?: return
        (sheet.parent as? CoordinatorLayout)?.dispatchDependentViewsChanged(sheet)
    }

    /** Whether [child], let go going up at [yvel], ends nearer its hidden offset than its collapsed one. */
    fun shouldHide(child: View, yvel: Float): Boolean {
        if (child.top > collapsedOffset) return false
        return child.top + yvel * 0.1f < (collapsedOffset - child.height) / 2f
    }
}
