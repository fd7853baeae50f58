package com.synotec.source.core.ui.dialog.topSheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import gesture.MultiTargetDragCallback
import java.lang.ref.WeakReference

/**
 * A sheet at the top of a CoordinatorLayout, dragged down open (top 0) and up to its collapsed offset, where its
 * bottom [View.getMinimumHeight] still shows, or off the screen when [hideable]. It drags through
 * [MultiTargetDragCallback] (kind 2), which reads and sets the members below. States: 1 dragging, 2 settling,
 * 3 open, 4 collapsed, 5 hidden.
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

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        collapsedOffset = minOf(0, child.minimumHeight - child.height)
        if (viewRef?.get() !== child) {
            viewRef = WeakReference(child)
            viewDragHelper = ViewDragHelper.create(parent, MultiTargetDragCallback(2, this))
        }
        nestedScrollingChildRef = findScrollingChild(child)?.let { WeakReference(it) }
        val top = when (state) {
            1, 2 -> savedTop
            3 -> 0
            5 -> -child.height
            else -> collapsedOffset
        }
        child.offsetTopAndBottom(top - child.top)
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!child.isShown) {
            ignoreEvents = true
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val scroll = nestedScrollingChildRef?.get()
                activePointerId = if (scroll != null && parent.isPointInChildBounds(scroll, x, y)) ev.getPointerId(ev.actionIndex) else ViewDragHelper.INVALID_POINTER
                ignoreEvents = !parent.isPointInChildBounds(child, x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activePointerId = ViewDragHelper.INVALID_POINTER
        }
        return !ignoreEvents && viewDragHelper?.shouldInterceptTouchEvent(ev) == true
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!child.isShown) return false
        viewDragHelper?.processTouchEvent(ev)
        return !ignoreEvents
    }

    private fun findScrollingChild(view: View): View? {
        if (view.isNestedScrollingEnabled) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findScrollingChild(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
