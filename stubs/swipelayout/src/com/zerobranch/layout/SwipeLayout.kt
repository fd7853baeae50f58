/* Stand-in for zerobranch SwipeLayout (JitPack only, not served): a row whose dragged view (the last child) slides
 * sideways under a horizontal drag to uncover the views behind it (one laid out at the end is uncovered by a swipe to
 * the left, one at the start by a swipe to the right), and settles open or closed when let go. It drags through the
 * app's gesture.MultiTargetDragCallback (kind 0), which reads and calls the members below under their short names.
 * Only the members the app calls. */
package com.zerobranch.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import gesture.MultiTargetDragCallback

class SwipeLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The drag helper, moving [x] through the app's callback. */
    @JvmField val o: ViewDragHelper = ViewDragHelper.create(this, MultiTargetDragCallback(0, this))

    /** The helper's last drag state. */
    @JvmField var n = ViewDragHelper.STATE_IDLE

    /** The dragged view's left (0 closed, below 0 open on the right, above 0 open on the left). */
    @JvmField var q = 0

    /** The sides with a view behind: 1 the right ([y]), 2 the left ([z]), 3 both. */
    @JvmField var d = 0

    /** Whether the views behind move along with the dragged one (they stay put here). */
    @JvmField var e = false

    /** Whether the swipe is enabled ([j]). */
    @JvmField var f = false

    /** The dragged view, and the views behind it on the right and on the left. */
    lateinit var x: View
    lateinit var y: View
    lateinit var z: View

    /** The library's swipe actions listener (its field under the short name the app's code sets). */
    @JvmField var A: SwipeActionsListener? = null

    /** Told when the row settles open (the view behind uncovered) or closed. */
    interface SwipeActionsListener {
        fun onOpen(direction: Int, isContinuous: Boolean)
        fun onClose()
    }

    /** How far the dragged view moves: the widths of the views behind it. */
    val r: Int
        get() = (if (d and 1 != 0) y.width else 0) + (if (d and 2 != 0) z.width else 0)

    override fun onFinishInflate() {
        super.onFinishInflate()
        x = getChildAt(childCount - 1)
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            if ((child.layoutParams as LayoutParams).gravity and Gravity.RIGHT == Gravity.RIGHT) {
                y = child
                d = d or 1
            } else {
                z = child
                d = d or 2
            }
        }
    }

    /** Enables the swipe (the library's `setEnabledSwipe(true)`) and shows the row closed. */
    fun j() {
        f = true
        q = 0
        x.offsetLeftAndRight(-x.left)
    }

    /** The row came to rest: its listener hears whether it is open, and on which side, or closed. */
    fun k() {
        val listener = A ?: return
        if (q == 0) listener.onClose() else listener.onOpen(if (q < 0) LEFT else RIGHT, false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = f && o.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!f) return false
        o.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (o.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A new layout keeps the dragged view where the drag left it.
        x.offsetLeftAndRight(q - x.left)
    }

    companion object {
        /** The direction of a swipe that uncovers the view behind on the right. */
        const val LEFT = 1

        /** The direction of a swipe that uncovers the view behind on the left. */
        const val RIGHT = 2

        /** [left] held where a swipe uncovers the right view: between its width to the left and closed. */
        fun a(layout: SwipeLayout, left: Int): Int = left.coerceIn(-layout.y.width, 0)

        /** [left] held where a swipe uncovers the left view. */
        fun b(layout: SwipeLayout, left: Int): Int = left.coerceIn(0, layout.z.width)

        /** [left] held between both views' openings; a move of [dx] that would pass from one side to the other stops closed. */
        fun c(layout: SwipeLayout, left: Int, dx: Int): Int {
            val from = left - dx
            if (from < 0 && left > 0 || from > 0 && left < 0) return 0
            return left.coerceIn(-layout.y.width, layout.z.width)
        }

        /** Where the row settles when let go at [xvel] with the right view behind: a fling decides, else the nearer end. */
        fun d(layout: SwipeLayout, xvel: Float): Int {
            val open = -layout.y.width
            return when {
                xvel < 0 -> open
                xvel > 0 -> 0
                else -> if (layout.q < open / 2) open else 0
            }
        }

        /** [d] for the left view behind. */
        fun e(layout: SwipeLayout, xvel: Float): Int {
            val open = layout.z.width
            return when {
                xvel > 0 -> open
                xvel < 0 -> 0
                else -> if (layout.q > open / 2) open else 0
            }
        }

        /** Where a fling at [xvel] settles the row with views on both sides (closing an open side first); -1 without one. */
        fun f(layout: SwipeLayout, xvel: Float): Int = when {
            xvel < 0 -> if (layout.q > 0) 0 else -layout.y.width
            xvel > 0 -> if (layout.q < 0) 0 else layout.z.width
            else -> -1
        }

        /** The nearest rest of the row with views on both sides. */
        fun g(layout: SwipeLayout): Int = when {
            layout.q < -layout.y.width / 2 -> -layout.y.width
            layout.q > layout.z.width / 2 -> layout.z.width
            else -> 0
        }
    }
}
