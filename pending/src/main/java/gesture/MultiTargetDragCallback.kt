// These branches of the first commit's gesture/MultiTargetDragCallback.kt wait here; the rest of the file (kind 0, the
// SwipeLayout stand-in's; kind 2, TopSheetBehavior's; and of kinds 1 and 3 the lines that compile: the vertical clamps
// and the bottom sheet's horizontal one) is built at src/main/java/gesture/MultiTargetDragCallback.kt. Material's own
// behaviours drag through their own private callbacks; checked with javap on the served material 1.14.0:
// - Kind 1 (SideSheetBehavior): `w(1)` is setStateInternal (package-private); `p` and `q` are the private sheet and
//   coplanar-sibling view references, `v` the private callback set, `y(..)` the private startSettling, `l` and `o`
//   the package-private getChildWidth/getInnerMargin, and `a` the private sheetDelegate, whose class SheetDelegate
//   and all its members (`g0`, `j`, `K`, `W`, `N`, `M`, `v`, `z`, `C`, `A`) are package-private.
// - Kind 3 (BottomSheetBehavior, the when's else): `I(..)` is setStateInternal and `y(top)` dispatchOnSlide
//   (package-private), `K(view, state, true)` the private startSettling, `J(..)` shouldHide (package-private); `E`
//   (halfExpandedOffset), `G` (collapsedOffset), `D` (fitToContentsOffset), `T` (parentHeight), `L` (state), `Z`
//   (activePointerId), `U` (viewRef) and `V` (the nested scrolling child) are package-private fields, `b0`
//   (ignoreEvents) a private one.
// A branch whose effect needs one of these waits whole, with its conditions (of which `g`, `h`, `K`, `b`, `d` and `I`
// have public getters).
package gesture

class MultiTargetDragCallback {

    override fun onViewDragStateChanged(state: Int) {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                // The side sheet switches to state 1 only when g holds. The top sheet below
                // switches unconditionally.
                if (state == ViewDragHelper.STATE_DRAGGING && sideSheet.g) {
                    sideSheet.w(1)
                }
            }
            else -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                if (state == ViewDragHelper.STATE_DRAGGING && bottomSheet.K) {
                    bottomSheet.I(BottomSheetBehavior.STATE_DRAGGING)
                }
            }
        }
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>

                val viewRef = sideSheet.q
                val child: View? = viewRef?.get()
                if (child != null) {
                    // The margins are rebuilt from the dragged view's edges. layoutParams is then
                    // assigned back so the new values are laid out.
                    val layoutParams: ViewGroup.MarginLayoutParams? = child.layoutParams as ViewGroup.MarginLayoutParams?
                    if (layoutParams != null) {
                        sideSheet.a.g0(layoutParams, changedView.left, changedView.right)
                        child.layoutParams = layoutParams
                    }
                }

                // The offset is computed once per move and shared by all callbacks. It is skipped
                // when there are no callbacks.
                if (sideSheet.v.isNotEmpty()) {
                    val sheetOffset: Float = sideSheet.a.j(left)
                    for (callback in sideSheet.v) {
                        callback.onSlide(changedView, sheetOffset)
                    }
                }
            }
            else -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                bottomSheet.y(top)
            }
        }
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>

                // Velocity checks come first. A release that is slow or mostly vertical picks the
                // nearer of the edges from v() and z(), and a tie goes to 5. Example: left 40, v()
                // 0, z() 100 gives distances 40 and 60, so the state is 3.
                val targetState: Int
                if (sideSheet.a.K(xvel)) {
                    targetState = 3
                } else if (sideSheet.a.W(releasedChild, xvel)) {
                    targetState =
                        if (sideSheet.a.N(xvel, yvel) || sideSheet.a.M(releasedChild)) 5 else 3
                } else if (xvel == 0f || !(abs(xvel.toDouble()) > abs(yvel.toDouble()))) {
                    val currentLeft = releasedChild.left
                    val distToInnerSheet =
                        abs((currentLeft - sideSheet.a.v()).toDouble())
                    val distToOuterSheet =
                        abs((currentLeft - sideSheet.a.z()).toDouble())
                    targetState =
                        if (distToInnerSheet < distToOuterSheet) 3 else 5
                } else {
                    targetState = 5
                }

                sideSheet.y(releasedChild, targetState, true)
            }
            else -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                @BottomSheetBehavior.State
                var targetState = BottomSheetBehavior.STATE_COLLAPSED
                if (yvel < 0) {
                    if (!bottomSheet.b) {
                        val currentTop = releasedChild.top
                        System.currentTimeMillis()
                        targetState = if (currentTop > bottomSheet.E) {
                            BottomSheetBehavior.STATE_HALF_EXPANDED
                        } else {
                            BottomSheetBehavior.STATE_EXPANDED
                        }
                    } else {
                        targetState = BottomSheetBehavior.STATE_EXPANDED
                    }
                } else if (bottomSheet.I && bottomSheet.J(
                        releasedChild,
                        yvel
                    )
                ) {
                    // Worked example: C() 0 and T 1000 put the midpoint at 500. A release at top
                    // 400 stays visible, and one at 600 hides.
                    if (!(abs(xvel) < abs(yvel)) || !(yvel > bottomSheet.d)) {
                        if (releasedChild.top <= (bottomSheet.C() + bottomSheet.T) / 2) {
                            if (bottomSheet.b ||
                                abs(releasedChild.top - bottomSheet.C()) < abs(releasedChild.top - bottomSheet.E)
                            ) {
                                targetState = BottomSheetBehavior.STATE_EXPANDED
                            } else {
                                targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                            }
                        } else {
                            targetState = BottomSheetBehavior.STATE_HIDDEN
                        }
                    } else {
                        targetState = BottomSheetBehavior.STATE_HIDDEN
                    }
                } else if (yvel != 0f && !(abs(xvel) > abs(yvel))) {
                    if (!bottomSheet.b) {
                        val currentTop = releasedChild.top
                        if (abs(currentTop - bottomSheet.E) < abs(currentTop - bottomSheet.G)) {
                            targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                    }
                } else {
                    // With no usable velocity, the sheet goes to the resting offset nearest its
                    // current top.
                    val currentTop = releasedChild.top
                    if (bottomSheet.b) {
                        if (abs(currentTop - bottomSheet.D) < abs(currentTop - bottomSheet.G)) {
                            targetState = BottomSheetBehavior.STATE_EXPANDED
                        }
                    } else {
                        val middleOffset = bottomSheet.E
                        if (currentTop >= middleOffset) {
                            if (abs(currentTop - middleOffset) < abs(currentTop - bottomSheet.G)) {
                                targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                            }
                        } else if (currentTop >= abs(currentTop - bottomSheet.G)) {
                            targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                        } else {
                            targetState = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                bottomSheet.K(releasedChild, targetState, true)
            }
        }
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                // The side sheet's left is held between C() and A().
                return ClampUtils.clamp(left, sideSheet.a.C(), sideSheet.a.A())
            }
        }
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                return sideSheet.l + sideSheet.o
            }
        }
    }

    override fun getViewVerticalDragRange(child: View): Int {
        when (kind) {
            3 -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                return if (bottomSheet.I) {
                    bottomSheet.T
                } else {
                    bottomSheet.G
                }
            }
        }
    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        when (kind) {
            1 -> {
                val sideSheet: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                // The sheet is captured only when h is not 1 and the dragged view is the
                // referenced one.
                return sideSheet.h != 1 && sideSheet.p != null && sideSheet.p!!
                    .get() === child
            }
            else -> {
                val bottomSheet: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                // This mirrors the top sheet: no capture during state 1 or b0. In the expanded
                // state, a scrollable nested child keeps the gesture.
                if (bottomSheet.L == BottomSheetBehavior.STATE_DRAGGING || bottomSheet.b0) {
                    return false
                }

                if ((bottomSheet.L == BottomSheetBehavior.STATE_EXPANDED) and (bottomSheet.Z == pointerId)) {
                    val scroll: View? =
                        if (bottomSheet.V != null) bottomSheet.V!!.get() else null
                    if (scroll != null && scroll.canScrollVertically(-1)) {
                        return false
                    }
                }

                System.currentTimeMillis()
                return bottomSheet.U != null && bottomSheet.U!!.get() === child
            }
        }
    }
}
