/* Stand-in for zerobranch SwipeLayout (JitPack only, not served): a row whose front view (the last child) slides left
 * under a horizontal drag to uncover the view behind it (the first child, e.g. a delete button), and settles open or
 * closed when let go. Only the members the app calls, under the short names the app's code uses. */
package com.zerobranch.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var swipeEnabled = false
    private var downX = 0f
    private var startOffset = 0f

    /** The library's swipe actions listener (its field under the short name the app's code sets). */
    @JvmField var A: SwipeActionsListener? = null

    /** Told when the row settles open (the view behind uncovered) or closed. */
    interface SwipeActionsListener {
        fun onOpen(direction: Int, isContinuous: Boolean)
        fun onClose()
    }

    private val front get() = getChildAt(childCount - 1)
    private val behindWidth get() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    /** Enables the swipe (the library's `setEnabledSwipe(true)`) and shows the row closed. */
    fun j() {
        swipeEnabled = true
        front?.translationX = 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            startOffset = front?.translationX ?: 0f
        }
        return ev.actionMasked == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > 16 * resources.displayMetrics.density
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = front ?: return false
        if (!swipeEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; startOffset = view.translationX }
            MotionEvent.ACTION_MOVE -> view.translationX = (startOffset + event.x - downX).coerceIn(-behindWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val open = view.translationX < -behindWidth / 2
                view.animate().translationX(if (open) -behindWidth else 0f).start()
                if (open) A?.onOpen(LEFT, false) else A?.onClose()
            }
        }
        return true
    }

    companion object {
        /** The direction of a swipe that uncovers the view behind on the right. */
        const val LEFT = 1
    }
}
