package app.ui.lambda

import L0.e1
import L0.g1_2
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.Node
import androidx.compose.ui.input.pointer.NodeParent
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.PlaceableResult
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.pop
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.synotec.appreview.ui.InAppReviewFragment
import com.synotec.source.feature.event.EventFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.tutorial.ui.banner.BannerTutorialFragment
import holder.SourceHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import observer.LifecycleEntryObserver
import result.SourceResult
import tracking.TrackerHolder

/**
 * One zero-argument function for many unrelated actions; caseIndex picks the branch, and target
 * and capture must be the types that branch casts to, or invoke throws ClassCastException.
 */
class SwitchLambda(
    // 람다의 종류를 구분하는 index
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val capture: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Case 28 falls through to the else branch, which builds bounds from rectProvider or the
     * coordinator.
     */
    constructor(rectProvider: Function0<*>, coordinator: NodeCoordinator) :
        this(28, rectProvider as Lambda<*>, coordinator)

    /**
     * Side-effect branches return Unit; the others return the value they build.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val node = target as BackgroundNode
                val shape = node.shape
                val drawScope = capture as LayoutNodeDrawScope
                // The outline is computed from the draw scope's size at call time and kept on the
                // node.
                node.tmpOutline = shape.createOutline(
                    drawScope.canvasDrawScope.size,
                    drawScope.layoutDirection,
                    drawScope,
                )
                return Unit
            }
            1 -> {
                val local = LocalPinnableContainer
                // The pinnable container is read from the composition local and handed back
                // through the ref.
                val container = (capture as FocusablePinnableContainerNode).currentValueOf(local)
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = container
                return Unit
            }
            2 -> return defaultFactory(capture, target as ScheduleGridFragment)
            3 -> return defaultFactory(capture, target as ScheduleListFragment)
            4 -> {
                val source = (target as SourceHolder).source
                // The captured result is the fallback when there is no source or the source has no
                // current result.
                var result: SourceResult? = source?.current()
                if (result == null) {
                    result = capture as SourceResult
                }
                return result
            }
            5 -> {
                val root = (target as TrackerHolder).root as NodeParent
                val pending = root.removeMatchingPointerInputModifierNodeList
                // The list is reused between calls, so it is emptied before the root is pushed;
                // otherwise leftovers from an earlier walk would be visited.
                pending.clear()
                pending.add(root)
                while (true) {
                    var size = pending.size
                    if (size == 0) {
                        return Unit
                    }
                    // Popping from the end makes the list a stack, so the tree is walked depth
                    // first without recursion.
                    size--
                    val parent = pending.removeAt(size) as NodeParent
                    var index = 0
                    while (true) {
                        val children = parent.children
                        if (index >= children.size) {
                            break
                        }
                        val child = children.content[index] as Node
                        if (child.modifierNode == capture as Modifier.Node) {
                            parent.children.remove(child)
                            child.dispatchCancel()
                            // Removing the child shifts the next one into this slot, so the index
                            // stays put; the removed child's own subtree is never queued, and it
                            // gets a cancel instead.
                            continue
                        }
                        pending.add(child)
                        index++
                    }
                }
            }
            6 -> return defaultFactory(capture, target as MyScheduleFragment)
            7 -> return defaultFactory(capture, target as MyScheduleGridFragment)
            8 -> return defaultFactory(capture, target as MyScheduleListFragment)
            9 -> return defaultFactory(capture, target as BannerTutorialFragment)
            10 -> return defaultFactory(capture, target as EventFragment)
            11 -> return defaultFactory(capture, target as SettingsFragment)
            12 -> return defaultFactory(capture, target as TokenDetailFragment)
            13 -> {
                val restoredValues = emptyMap<String, List<Any?>>()
                val holder = capture as SaveableStateHolder
                val registry = target as SaveableStateRegistry?
                return LazySaveableStateHolder(registry, restoredValues, holder)
            }
            14 -> {
                val intervalContent = (target as State<*>).value as LazyGridIntervalContent
                val state = capture as LazyGridState
                val nearestRange = state.scrollPosition.nearestRangeState.value
                // The key-to-index map covers the nearest range the scroll position reports at the
                // time of the call.
                val keyIndexMap = NearestRangeKeyIndexMap(nearestRange, intervalContent)
                return LazyGridItemProviderImpl(state, intervalContent, keyIndexMap)
            }
            15 -> {
                val nodes = (target as LayoutNode).nodes
                // 8 is the kind mask of semantics modifier nodes
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // Walks the modifier chain from tail towards head through parent, so nodes
                    // nearer the head apply their semantics later.
                    var node: Modifier.Node? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Modifier.Node? = node
                            var delegates: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    val semanticsNode: SemanticsModifierNode = current
                                    val clears = semanticsNode.shouldClearDescendantSemantics
                                    @Suppress("UNCHECKED_CAST")
                                    val configRef = capture as Ref.ObjectRef<SemanticsConfiguration>
                                    // A clearing node starts a fresh configuration, dropping
                                    // everything applied by the nodes visited before it.
                                    if (clears) {
                                        val config = SemanticsConfiguration()
                                        configRef.element = config
                                        config.isClearingSemantics = true
                                    }
                                    if (semanticsNode.shouldMergeDescendantSemantics) {
                                        configRef.element.isMergingSemanticsOfDescendants = true
                                    }
                                    with(semanticsNode) { configRef.element.applySemantics() }
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate: Modifier.Node? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (delegates == null) {
                                                    delegates = MutableVector<Modifier.Node>(16)
                                                }
                                                if (current != null) {
                                                    delegates.add(current)
                                                    current = null
                                                }
                                                delegates.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one delegate, loop again on it; with none or
                                    // several, the next node comes from the vector.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = delegates.pop()
                            }
                        }
                        node = node.parent
                    }
                }
                return Unit
            }
            16 -> {
                val rulers = (target as PlaceableResult).result.rulers
                if (rulers != null) {
                    val placeable = capture as LookaheadCapablePlaceable
                    // The rulers callback only runs when the measure result declares rulers.
                    rulers.invoke(K0.N_2(placeable))
                }
                return Unit
            }
            17 -> {
                val passDelegate = target as LayoutNodeLayoutDelegate.LookaheadPassDelegate
                val layoutDelegate = passDelegate.i
                layoutDelegate.nextChildLookaheadPlaceOrder = 0
                val children = layoutDelegate.layoutNode._children
                val content = children.content
                val size = children.size
                for (index in 0 until size) {
                    // Every child must have a lookahead pass delegate here; a missing one throws
                    // NullPointerException.
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    // Each child's order is saved and then reset to Int.MAX_VALUE; a child still
                    // holding Int.MAX_VALUE after placeChildren got no new order in this pass.
                    child.placeOrder = Int.MAX_VALUE
                    if (child.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                        // Children measured in the layout block are reset to NotUsed before
                        // placing.
                        child.measuredByParent = LayoutNode.UsageByParent.NotUsed
                    }
                }
                val outerDelegate = passDelegate.i
                val children1 = outerDelegate.layoutNode._children
                val content1 = children1.content
                val size1 = children1.size
                for (index in 0 until size1) {
                    val child = (content1[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.alignmentLines.usedDuringParentLayout = false
                }
                val lookaheadDelegate = passDelegate.innerCoordinator.lookaheadDelegate
                val layoutNode = outerDelegate.layoutNode
                if (lookaheadDelegate != null) {
                    val isPlacingForAlignment = lookaheadDelegate.isPlacingForAlignment
                    val nodes = layoutNode.children
                    val count = nodes.size
                    for (index in 0 until count) {
                        // Children see the parent's alignment-placing flag only while
                        // placeChildren runs; it is set to false again right after.
                        nodes[index].nodes.outerCoordinator.lookaheadDelegate?.isPlacingForAlignment =
                            isPlacingForAlignment
                    }
                }
                (capture as LookaheadDelegate).measureResult.placeChildren()
                if (passDelegate.innerCoordinator.lookaheadDelegate != null) {
                    val nodes = layoutNode.children
                    val count = nodes.size
                    for (index in 0 until count) {
                        nodes[index].nodes.outerCoordinator.lookaheadDelegate?.isPlacingForAlignment = false
                    }
                }
                val children3 = layoutNode._children
                val content3 = children3.content
                val size3 = children3.size
                for (index in 0 until size3) {
                    val child = (content3[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val previousPlaceOrder = child.previousPlaceOrder
                    val placeOrder = child.placeOrder
                    // Only a child that had a real order before and got none now passes this test,
                    // meaning it was placed earlier but not in this pass.
                    if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                        child.k0(true)
                    }
                }
                val children4 = layoutNode._children
                val content4 = children4.content
                val size4 = children4.size
                for (index in 0 until size4) {
                    val child = (content4[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val alignmentLines = child.alignmentLines
                    // Snapshot taken after placing, so the next pass can compare against this
                    // pass's alignment-line use.
                    alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
                }
                return Unit
            }
            18 -> return AndroidComposeView.e(target as AndroidComposeView, capture as KeyEvent)
            19 -> return AndroidComposeView.d(target as AndroidComposeView, capture as MotionEvent)
            20 -> {
                val view = target as AndroidComposeView
                val group: ViewGroup = view.androidViewsHandler
                val holder = capture as AndroidViewHolder
                // Removed in layout, without requesting a new layout; both holder and layout-node
                // entries are dropped so the maps stay in sync.
                group.removeViewInLayout(holder)
                view.androidViewsHandler.layoutNodeToHolder
                    .remove(view.androidViewsHandler.holderToLayoutNode.remove(holder))
                // Zero is View's auto setting for accessibility importance.
                holder.importantForAccessibility = 0
                return Unit
            }
            21 -> {
                val scrollScope = target as ScrollObservationScope
                val horizontalRange = scrollScope.horizontalScrollAxisRange
                val verticalRange = scrollScope.verticalScrollAxisRange
                val oldXValue = scrollScope.oldXValue
                val oldYValue = scrollScope.oldYValue
                // A missing range or old value gives a delta of 0; for example an old value of 100
                // and a current 140 give 40.
                val deltaX = if (horizontalRange != null && oldXValue != null)
                    horizontalRange.value.invoke() - oldXValue else 0.0f
                val deltaY = if (verticalRange != null && oldYValue != null)
                    verticalRange.value.invoke() - oldYValue else 0.0f
                // Bounds and scroll events are only refreshed when something actually moved.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = scrollScope.semanticsNodeId
                    val accessibilityDelegate = capture as AndroidComposeViewAccessibilityDelegateCompat
                    val scrollNodeId = accessibilityDelegate.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId)
                    val focusedNode =
                        accessibilityDelegate.currentSemanticsNodes[accessibilityDelegate.focusedVirtualViewId]
                    if (focusedNode != null) {
                        // An IllegalStateException while updating bounds is swallowed, so the
                        // accessibility-focused node below is still updated.
                        try {
                            val focusedInfo = accessibilityDelegate.currentlyFocusedANI
                            if (focusedInfo != null) {
                                val rect = accessibilityDelegate.boundsInScreen(focusedNode)
                                focusedInfo.unwrap().setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val accessibilityFocusedNode = accessibilityDelegate.currentSemanticsNodes[
                        accessibilityDelegate.accessibilityFocusedVirtualViewId
                    ]
                    if (accessibilityFocusedNode != null) {
                        try {
                            val accessibilityFocusedInfo = accessibilityDelegate.currentlyAccessibilityFocusedANI
                            if (accessibilityFocusedInfo != null) {
                                val rect = accessibilityDelegate.boundsInScreen(accessibilityFocusedNode)
                                accessibilityFocusedInfo.unwrap().setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    accessibilityDelegate.view.invalidate()
                    accessibilityDelegate.currentSemanticsNodes[scrollNodeId]?.semanticsNode?.layoutNode?.let { layoutNode ->
                        if (horizontalRange != null) {
                            accessibilityDelegate.pendingHorizontalScrollEvents[scrollNodeId] = horizontalRange
                        }
                        if (verticalRange != null) {
                            accessibilityDelegate.pendingVerticalScrollEvents[scrollNodeId] = verticalRange
                        }
                        accessibilityDelegate.notifySubtreeAccessibilityStateChangedIfNeeded(layoutNode)
                    }
                }
                // Old values are stored even when nothing moved, so the first call only records a
                // baseline and the next delta starts from this reading.
                if (horizontalRange != null) {
                    scrollScope.oldXValue = horizontalRange.value.invoke()
                }
                if (verticalRange != null) {
                    scrollScope.oldYValue = verticalRange.value.invoke()
                }
                return Unit
            }
            22 -> {
                (target as AbstractComposeView).removeOnAttachStateChangeListener(capture as e1)
                return Unit
            }
            23 -> {
                (target as AbstractComposeView).removeOnAttachStateChangeListener(capture as g1_2)
                return Unit
            }
            24 -> {
                val observer = capture as LifecycleEntryObserver
                (target as androidx.lifecycle.C_2).c(observer)
                return Unit
            }
            25 -> return defaultFactory(capture, target as InAppReviewFragment)
            26 -> {
                val value = target as TextFieldValue
                @Suppress("UNCHECKED_CAST")
                val state = capture as MutableState<TextFieldValue>
                val selection = state.value.selection
                // The state is written only when selection or composition differs; a value that
                // differs in text alone is not written.
                if (value.selection == selection) {
                    val composition = state.value.composition
                    if (value.composition != composition) {
                        state.value = value
                    }
                } else {
                    state.value = value
                }
                return Unit
            }
            27 -> {
                val linkScope = target as TextLinkScope?
                var text: AnnotatedString?
                if (linkScope != null) {
                    val annotators = linkScope.annotators
                    if (annotators.isEmpty()) {
                        text = linkScope.text
                    } else {
                        val annotatorScope = TextAnnotatorScope(linkScope.text)
                        val size = annotators.size
                        // Annotators run in list order on one scope, so later ones see the styling
                        // of earlier ones.
                        for (index in 0 until size) {
                            annotators[index].invoke(annotatorScope)
                        }
                        text = annotatorScope.styledText
                    }
                    // The annotated result replaces the scope's text; with no annotators the text
                    // is returned unchanged.
                    linkScope.text = text
                    return text
                }
                // Without a link scope the captured text is returned as is, which may be null.
                text = capture as AnnotatedString?
                return text
            }
            else -> {
                // A rect from the provider wins; a null provider or a null rect falls back to the
                // coordinator.
                val rectProvider = target as Lambda<*>?
                var rect: Rect?
                if (rectProvider != null) {
                    rect = (rectProvider as Function0<*>).invoke() as Rect?
                    if (rect != null) {
                        return rect
                    }
                }
                var coordinator: NodeCoordinator? = capture as NodeCoordinator
                // A detached coordinator yields null; capture must not be null here.
                if (!coordinator!!.tail.isAttached) {
                    coordinator = null
                }
                rect = if (coordinator != null) {
                    // Bounds at the origin in local space; a 200x100 coordinator gives Rect(0, 0,
                    // 200, 100).
                    Rect(Offset.Zero, coordinator.size.toSize())
                } else {
                    null
                }
                return rect
            }
        }
    }

    private companion object {
        /**
         * The lazy owner is resolved on first use; its own default factory is preferred, and the
         * fragment's is used when the owner has none.
         */
        fun defaultFactory(holder: Any?, fragment: Fragment): Any? {
            val holder1 = holder as Lazy<*>
            val owner = holder1.value as ViewModelStoreOwner
            val savedStateHandleSupport: HasDefaultViewModelProviderFactory? =
                owner as? HasDefaultViewModelProviderFactory
            val factoryPromise = savedStateHandleSupport?.defaultViewModelProviderFactory
            return factoryPromise ?: fragment.defaultViewModelProviderFactory
        }
    }
}
