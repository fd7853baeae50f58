package com.synotec.source.feature.schedule.grid.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Lets the parents intercept a gesture
 * only when it is perpendicular to the pager or the child cannot scroll in its direction.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * The ancestor lookup runs once, on first use, and is cached.
     */
    private val parentViewPager by lazy {
        findParentViewPager(parent)
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The sign is flipped: a positive finger delta checks scrolling toward the start. For example,
     * dx = 30 checks canScrollHorizontally(-1), and a zero delta checks 0. Any orientation other
     * than vertical or horizontal throws.
     */
    fun canScrollInDirection(direction: Float, orientation: Int): Boolean {
        val delta = -sign(direction).toInt()

        return when (orientation) {
            RecyclerView.VERTICAL -> child?.canScrollVertically(delta) ?: false
            RecyclerView.HORIZONTAL -> child?.canScrollHorizontally(delta) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Without a ViewPager2 ancestor, default interception applies untouched. If the child can
        // scroll neither way along the pager's axis, the method returns before saving coordinates
        // or claiming the gesture.
        parentViewPager?.let { viewPager ->
            val orientation = viewPager.orientation
            // Early return if child can't scroll in same direction as parent
            canScrollInDirection(-1f, orientation)||
                    canScrollInDirection(1f, orientation)||
                    return super.onInterceptTouchEvent(e)

            if (e.action == MotionEvent.ACTION_DOWN) {
                //we save down coordinates
                startX = e.x
                startY = e.y
                // Claims the gesture on down, so no ancestor takes it before its direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - startX
                val dy = e.y - startY
                val isVpHorizontal = orientation == RecyclerView.HORIZONTAL
                // movement along the pager's axis counts half
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
                // Nothing changes until scaled movement passes the slop, so movement along the
                // pager's axis must reach twice the slop.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScrollInDirection(
                                if (isVpHorizontal) dx else dy,
                                orientation
                            )
                        ) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    private fun findParentViewPager(parent: ViewParent?): ViewPager2? {
        return when (parent) {
            null -> null
            is ViewPager2 -> parent
            else -> findParentViewPager(parent.parent)
        }
    }

    companion object {

        const val HORIZONTAL: Int = 0

        /** The closest ViewPager2 among [parent] and its ancestors. */
        fun findParentViewPager(parent: ViewParent?): ViewPager2? =
            parent as? ViewPager2 ?: parent?.let { findParentViewPager(it.parent) }

    }

}
