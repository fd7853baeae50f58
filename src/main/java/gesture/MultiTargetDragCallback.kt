/*
 * Routes ViewDragHelper callbacks to one of several drag targets chosen by kind, each branch
 * casting target and reading or writing that target's fields. ViewDragHelper first asks
 * tryCaptureView, then during a drag calls the clamp methods and onViewPositionChanged for each
 * move, onViewReleased when the pointer lifts, and onViewDragStateChanged as it moves between
 * idle, dragging and settling. Only kinds 0 and 2 can be captured, so only they go through that
 * whole chain. The swipe layout moves horizontally and settles with settleCapturedViewAt on o,
 * while the top sheet moves vertically and settles through its viewDragHelper plus a posted
 * SettleRunnable.
 */
package gesture

import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import com.synotec.source.core.ui.dialog.topSheet.TopSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zerobranch.layout.SwipeLayout
import kotlin.math.abs
import sheet.SettleRunnable
import util.ClampUtils

/**
 * Drag callback shared by several draggable views. [kind] tells what [target] is:
 * 0 = [SwipeLayout], 1 = [SideSheetBehavior], 2 = [TopSheetBehavior], 3 = [BottomSheetBehavior].
 */
class MultiTargetDragCallback(val kind: Int, val target: Any) : ViewDragHelper.Callback() {

    override fun onViewDragStateChanged(state: Int) {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // Kind 0 acts only on a real change, so leaving DRAGGING or SETTLING for IDLE
                // calls k() exactly once; n is updated afterwards, and a repeated IDLE report then
                // finds nothing to do.
                if (state != swipeLayout.n) {
                    if ((swipeLayout.n == ViewDragHelper.STATE_DRAGGING || swipeLayout.n == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                        swipeLayout.k()
                    }
                    swipeLayout.n = state
                }
            }
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                // Only the start of a drag is handled here; the settling state is set from
                // onViewReleased when a settle actually begins.
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    topSheet.setStateInternal(1)
                }
            }
        }
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // q receives the new left edge on every move, before any other view is shifted.
                swipeLayout.q = left

                // With e set, y and z are shifted by the same dx as the dragged view so they keep
                // their offset to it; d picks which move: 1 moves y, 2 moves z, 3 moves both.
                if (swipeLayout.e) {
                    if (swipeLayout.d == 1) {
                        swipeLayout.y.offsetLeftAndRight(dx)
                    } else if (swipeLayout.d == 2) {
                        swipeLayout.z.offsetLeftAndRight(dx)
                    } else if (swipeLayout.d == 3) {
                        swipeLayout.z.offsetLeftAndRight(dx)
                        swipeLayout.y.offsetLeftAndRight(dx)
                    }
                }

            }
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                topSheet.dispatchOnSlide(top)
            }
        }

    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // Stays 0 when d is none of 1, 2 or 3, so the view then settles back to left 0.
                var finalLeft = 0
                if (swipeLayout.d == 1) {
                    finalLeft = SwipeLayout.d(swipeLayout, xvel)
                } else if (swipeLayout.d == 2) {
                    finalLeft = SwipeLayout.e(swipeLayout, xvel)
                } else if (swipeLayout.d == 3) {
                    finalLeft = SwipeLayout.f(swipeLayout, xvel)
                    // For d equal to 3, a result of -1 from f is not a position, so g supplies one
                    // instead.
                    if (finalLeft == -1) {
                        finalLeft = SwipeLayout.g(swipeLayout)
                    }
                }
                // The top stays at x.top, so only the horizontal position animates; a true result
                // means frames remain to run, hence the invalidate request.
                if (swipeLayout.o.settleCapturedViewAt(finalLeft, swipeLayout.x.top)) {
                    swipeLayout.postInvalidateOnAnimation()
                }
            }
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                val sheetView: View? = topSheet.viewRef?.get()

                var top = 0
                // Defaults are top 0 with state 4; each branch below replaces one or both, and top
                // is where the sheet will settle.
                var targetState = 4
                // A downward fling opens the sheet at top 0; hiding is only tried for other
                // velocities and needs the sheet view's height to move it fully above the parent.
                if (yvel > 0) {
                    targetState = 3
                } else if (topSheet.hideable && topSheet.shouldHide(
                        releasedChild,
                        yvel
                    ) && sheetView != null
                ) {
                    top = -sheetView.height
                    targetState = 5
                } else if (yvel != 0f) {
                    top = topSheet.collapsedOffset
                } else {
                    val currentTop = releasedChild.top
                    // With no velocity the nearer of collapsedOffset and 0 wins: for
                    // collapsedOffset -300, a top of -250 settles at -300 (50 against 250), while
                    // -100 goes to state 3 at 0 (200 against 100).
                    if (!(abs((currentTop - topSheet.collapsedOffset).toDouble()) > abs(currentTop.toDouble()))) {
                        top = topSheet.collapsedOffset
                    } else {
                        targetState = 3
                    }
                }
                val dragHelper = topSheet.viewDragHelper
                // If a settle starts, the sheet enters state 2 and SettleRunnable is posted with
                // the chosen targetState for the next frame; with no helper or nothing left to
                // move, the target state is applied at once.
                if (dragHelper != null && dragHelper.settleCapturedViewAt(releasedChild.left, top)) {
                    topSheet.setStateInternal(2)
                    val settleRunnable =
                        SettleRunnable(topSheet, releasedChild, targetState)
                    releasedChild.postOnAnimation(settleRunnable)
                } else {
                    topSheet.setStateInternal(targetState)
                }
            }
        }
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // Returns 0 unless f is set, so the view cannot leave left 0; with f set, d picks
                // whether a, b or c bounds the position, and only c also uses dx.
                var clampedLeft = 0
                if (swipeLayout.f) {
                    if (swipeLayout.d == 1) {
                        clampedLeft = SwipeLayout.a(swipeLayout, left)
                    } else if (swipeLayout.d == 2) {
                        clampedLeft = SwipeLayout.b(swipeLayout, left)
                    } else if (swipeLayout.d == 3) {
                        clampedLeft = SwipeLayout.c(swipeLayout, left, dx)
                    }
                }
                return clampedLeft
            }
            2 -> {
                // The top sheet keeps its horizontal position, so it moves only vertically.
                return child.left
            }
            else -> {
                return child.left
            }
        }
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        when (kind) {
            1 -> {
                return child.top
            }
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                // Example: not hideable with collapsedOffset -300, top -400 gives -300, -100 gives
                // -100 and 50 gives 0; when hideable, the lower bound is -child.height so the
                // sheet can be pushed fully above.
                val minimumValue =
                    if (topSheet.hideable) -child.height else topSheet.collapsedOffset

                return if (top >= minimumValue) {
                    minOf(top, 0)
                } else {
                    minimumValue
                }
            }
            3 -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                return ClampUtils.clamp(
                    top,
                    bottomSheet.expandedOffset,
                    getViewVerticalDragRange(child)
                )
            }
            else -> {
                // Kind 0 uses the base behaviour, which returns 0 and so pins the view's top.
                return super.clampViewPositionVertical(child, top, dy)
            }
        }
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // ViewDragHelper only treats the view as horizontally draggable when this range is
                // above 0.
                return swipeLayout.r
            }
            else -> {
                return super.getViewHorizontalDragRange(child)
            }
        }
    }

    override fun getViewVerticalDragRange(child: View): Int {
        when (kind) {
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                // A hideable sheet may travel its full height; otherwise the range is the distance
                // up to collapsedOffset, e.g. 300 for -300.
                return if (topSheet.hideable) {
                    child.height
                } else {
                    0 - topSheet.collapsedOffset
                }
            }
            else -> {
                return super.getViewVerticalDragRange(child)
            }
        }
    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        when (kind) {
            0 -> {
                val swipeLayout = target as SwipeLayout
                // Only the child whose id matches x's id can be dragged.
                return child.id == swipeLayout.x.id
            }
            2 -> {
                val topSheet: TopSheetBehavior<*> = target as TopSheetBehavior<*>
                // No capture while in state 1 or while ignoreEvents is set.
                if (topSheet.state == 1 || topSheet.ignoreEvents) {
                    return false
                }

                // In state 3, the active pointer over a nested child that can still scroll up is
                // left to that child, so its scrolling wins over dragging the sheet.
                if ((topSheet.state == 3) and (topSheet.activePointerId == pointerId)) {
                    val scroll: View? = if (topSheet.nestedScrollingChildRef != null) topSheet.nestedScrollingChildRef!!.get() else null
                    if (scroll != null && scroll.canScrollVertically(-1)) {
                        return false
                    }
                }

                return topSheet.viewRef != null && topSheet.viewRef!!.get() === child
            }
        }
        // The side and bottom sheets (kinds 1 and 3) capture no view, so the other callbacks never run for them.
        return false
    }

}
