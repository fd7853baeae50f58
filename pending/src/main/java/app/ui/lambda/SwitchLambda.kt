/*
 * The kinds of app.ui.lambda.SwitchLambda (built at src/main/java/app/ui/lambda/SwitchLambda.kt) that stay out:
 * each reads library members that are private in compose-ui/foundation 1.10.5 (javap), so no suppression reaches them:
 * 0: foundation's BackgroundNode is a private class, its tmpOutline a private field;
 * 5: NodeParent.removeMatchingPointerInputModifierNodeList is a private field with no getter;
 * 13: LazySaveableStateHolder is a private class;
 * 14: LazyGridItemProviderImpl is a private class, LazyGridState.scrollPosition a private field;
 * 15: the MutableVector pop() helper is private to DelegatableNode.kt;
 * 16: PlaceableResult is a private class (K0.N_2, a shrunk name, builds the placeable's private ruler scope);
 * 17: LayoutNodeLayoutDelegate.LookaheadPassDelegate is the top-level LookaheadPassDelegate, whose outer delegate
 *     (shrunk i) and previousPlaceOrder are private fields (k0 a shrunk name);
 * 18, 19: AndroidComposeView.e/d are its synthetic super-call accessors (ViewGroup's dispatchKeyEvent and
 *     dispatchGenericMotionEvent), which Kotlin can't call; the public methods are the view's own overrides;
 * 21: AndroidComposeViewAccessibilityDelegateCompat's currentSemanticsNodes, focus ids, focused node infos,
 *     boundsInScreen, pending scroll events and notifySubtreeAccessibilityStateChangedIfNeeded are private;
 * 27: TextLinkScope.annotators is a private field, TextAnnotatorScope a private class.
 * The lines below are the first commit's, as they stood in SwitchLambda.kt (its imports, then inside invoke()'s
 * when (caseIndex)).
 */
package app.ui.lambda

import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.Node
import androidx.compose.ui.input.pointer.NodeParent
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.PlaceableResult
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.pop
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.Ref
import tracking.TrackerHolder

            /**
             * Builds the background node's outline from its shape at the canvas size and layout
             * direction, and stores it in tmpOutline; the kind itself returns Unit.
             */
            0 -> {
                val node = target as BackgroundNode
                val shape = node.shape
                val drawScope = capture as LayoutNodeDrawScope
                // The draw scope is passed as the density argument of createOutline, so the
                // outline is computed with that scope's density.
                node.tmpOutline = shape.createOutline(
                    drawScope.canvasDrawScope.size,
                    drawScope.layoutDirection,
                    drawScope,
                )
                return Unit
            }
            /**
             * Walks the pointer-input tree depth first from the root held by the TrackerHolder.
             * Every child whose modifierNode equals capture is removed from its parent and sent a
             * cancel. The root's reusable list serves as the explicit stack of parents still to
             * scan.
             */
            5 -> {
                val root = (target as TrackerHolder).root as NodeParent
                val pending = root.removeMatchingPointerInputModifierNodeList
                // Clearing first means entries left over from an earlier walk are never visited.
                pending.clear()
                pending.add(root)
                while (true) {
                    var size = pending.size
                    if (size == 0) {
                        return Unit
                    }
                    // Popping from the end makes the walk last-in first-out, that is, depth first.
                    // For example, with root children [a, b] where b matches, b is removed and
                    // cancelled, a is pushed, and a's children are scanned next.
                    size--
                    val parent = pending.removeAt(size) as NodeParent
                    var index = 0
                    while (true) {
                        // The children are re-read on every pass because a removal shrinks the
                        // vector in place.
                        val children = parent.children
                        if (index >= children.size) {
                            break
                        }
                        val child = children.content[index] as Node
                        if (child.modifierNode == capture as Modifier.Node) {
                            parent.children.remove(child)
                            child.dispatchCancel()
                            // The index is not advanced after a removal, because the next child
                            // shifts into this slot. With [x, y] where x matches, y moves to index
                            // 0 and is checked on the next pass.
                            continue
                        }
                        // Only non-matching children are pushed, so the subtree under a removed
                        // child is not walked.
                        pending.add(child)
                        index++
                    }
                }
            }
            /**
             * Builds a LazySaveableStateHolder over the nullable registry passed as target and the
             * holder passed as capture, starting from an empty map of restored values.
             */
            13 -> {
                val restoredValues = emptyMap<String, List<Any?>>()
                val holder = capture as SaveableStateHolder
                val registry = target as SaveableStateRegistry?
                return LazySaveableStateHolder(registry, restoredValues, holder)
            }
            /**
             * Each call snapshots the current interval content and the state's current nearest
             * range. It builds a fresh key-to-index map from them and returns a new item provider
             * over that map.
             */
            14 -> {
                val intervalContent = (target as State<*>).value as LazyGridIntervalContent
                val state = capture as LazyGridState
                val nearestRange = state.scrollPosition.nearestRangeState.value
                val keyIndexMap = NearestRangeKeyIndexMap(nearestRange, intervalContent)
                return LazyGridItemProviderImpl(state, intervalContent, keyIndexMap)
            }
            15 -> {
                val nodes = (target as LayoutNode).nodes
                // 8 is the kind mask of semantics modifier nodes
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // Walks the chain from tail toward head via parent, stopping at a node only if
                    // its own kindSet has the semantics bit.
                    var node: Modifier.Node? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Modifier.Node? = node
                            // The vector holds further nodes still to visit within one chain
                            // entry. It is allocated only when a delegating node turns out to have
                            // two or more matching delegates.
                            var delegates: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    val semanticsNode: SemanticsModifierNode = current
                                    val clears = semanticsNode.shouldClearDescendantSemantics
                                    @Suppress("UNCHECKED_CAST")
                                    val configRef = capture as Ref.ObjectRef<SemanticsConfiguration>
                                    // A clearing node swaps a fresh config into the ref and marks
                                    // it as clearing. Properties applied before this point stay on
                                    // the old config and are not carried over.
                                    if (clears) {
                                        val config = SemanticsConfiguration()
                                        configRef.element = config
                                        config.isClearingSemantics = true
                                    }
                                    // The merging flag goes on whatever config the ref holds at
                                    // this moment, which is the fresh one if it was just swapped
                                    // in.
                                    if (semanticsNode.shouldMergeDescendantSemantics) {
                                        configRef.element.isMergingSemanticsOfDescendants = true
                                    }
                                    // applySemantics is called with the node in scope, so its
                                    // semantics are written into the config held by the ref.
                                    with(semanticsNode) { configRef.element.applySemantics() }
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    // Scans the delegate chain through child, counting delegates
                                    // that carry the semantics bit.
                                    var delegate: Modifier.Node? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                // The first match becomes current directly, so a
                                                // single match needs no vector.
                                                current = delegate
                                            } else {
                                                if (delegates == null) {
                                                    delegates = MutableVector<Modifier.Node>(16)
                                                }
                                                if (current != null) {
                                                    // On the second match, the first match held in
                                                    // current is moved into the vector together with
                                                    // this delegate. For example, delegates A(bit), B(no
                                                    // bit), C(bit) leave the vector holding A and C,
                                                    // with current null.
                                                    delegates.add(current)
                                                    current = null
                                                }
                                                delegates.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // Exactly one match: loop again with that delegate as
                                        // current, skipping the pop.
                                        continue
                                    }
                                }
                                // Reached after a semantics node is applied, after a node with
                                // neither role, or when zero or several delegates matched. The
                                // next node comes from the vector, and the loop ends once current
                                // is null.
                                current = delegates.pop()
                            }
                        }
                        node = node.parent
                    }
                }
                return Unit
            }
            16 -> {
                // Rulers are optional. When the measure result has none, nothing is invoked and
                // the kind returns Unit.
                val rulers = (target as PlaceableResult).result.rulers
                if (rulers != null) {
                    val placeable = capture as LookaheadCapablePlaceable
                    rulers.invoke(K0.N_2(placeable))
                }
                return Unit
            }
            17 -> {
                // Runs a lookahead placement of the node's children. It resets the place orders,
                // places the children through the measure result passed as capture, and then
                // handles children whose order was not renewed. The reset has to come before
                // placeChildren so that any child left at Int.MAX_VALUE can be detected
                // afterwards.
                val passDelegate = target as LayoutNodeLayoutDelegate.LookaheadPassDelegate
                val layoutDelegate = passDelegate.i
                // Resets the counter before any child is placed in this pass.
                layoutDelegate.nextChildLookaheadPlaceOrder = 0
                val children = layoutDelegate.layoutNode._children
                val content = children.content
                val size = children.size
                for (index in 0 until size) {
                    // The !! throws NullPointerException if any child has no lookahead pass
                    // delegate.
                    val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    // Saves the old order, then sets the Int.MAX_VALUE sentinel; a child still
                    // holding it after placement was not given a new order.
                    child.placeOrder = Int.MAX_VALUE
                    // A child measured in the layout block is downgraded to NotUsed before the new
                    // placement.
                    if (child.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                        child.measuredByParent = LayoutNode.UsageByParent.NotUsed
                    }
                }
                // Reads the same passDelegate.i as above; its layout node supplies the children
                // for the rest of this kind.
                val outerDelegate = passDelegate.i
                val children1 = outerDelegate.layoutNode._children
                val content1 = children1.content
                val size1 = children1.size
                for (index in 0 until size1) {
                    val child = (content1[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    // Each child's alignment-line use is cleared before placing, so only the
                    // coming placement can set it again.
                    child.alignmentLines.usedDuringParentLayout = false
                }
                val lookaheadDelegate = passDelegate.innerCoordinator.lookaheadDelegate
                val layoutNode = outerDelegate.layoutNode
                if (lookaheadDelegate != null) {
                    // The parent's isPlacingForAlignment is copied to each child's outer lookahead
                    // delegate for the duration of placeChildren.
                    val isPlacingForAlignment = lookaheadDelegate.isPlacingForAlignment
                    val nodes = layoutNode.children
                    val count = nodes.size
                    for (index in 0 until count) {
                        nodes[index].nodes.outerCoordinator.lookaheadDelegate?.isPlacingForAlignment =
                            isPlacingForAlignment
                    }
                }
                (capture as LookaheadDelegate).measureResult.placeChildren()
                // After placement the copied flag is reset to false on every child, but only if
                // the inner coordinator still has a lookahead delegate.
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
                    // Example: a child with previous order 2 that still holds Int.MAX_VALUE gets
                    // k0(true). A child that held Int.MAX_VALUE both before and after is skipped.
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
                    // Records this pass's alignment-line use as the previous value for the next
                    // comparison.
                    alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
                }
                return Unit
            }
            /**
             * Passes the view and the key event to AndroidComposeView.e and returns its result.
             */
            18 -> return AndroidComposeView.e(target as AndroidComposeView, capture as KeyEvent)
            /**
             * Passes the view and the motion event to AndroidComposeView.d and returns its result.
             */
            19 -> return AndroidComposeView.d(target as AndroidComposeView, capture as MotionEvent)
            21 -> {
                val scrollScope = target as ScrollObservationScope
                val horizontalRange = scrollScope.horizontalScrollAxisRange
                val verticalRange = scrollScope.verticalScrollAxisRange
                val oldXValue = scrollScope.oldXValue
                val oldYValue = scrollScope.oldYValue
                // The delta is the current axis value minus the last recorded one; for example, an
                // old value of 10 and a current value of 25 give 15. A missing range or an
                // unrecorded old value gives 0, so the first observation only records values.
                val deltaX = if (horizontalRange != null && oldXValue != null)
                    horizontalRange.value.invoke() - oldXValue else 0.0f
                val deltaY = if (verticalRange != null && oldYValue != null)
                    verticalRange.value.invoke() - oldYValue else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = scrollScope.semanticsNodeId
                    val accessibilityDelegate = capture as AndroidComposeViewAccessibilityDelegateCompat
                    val scrollNodeId = accessibilityDelegate.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId)
                    val focusedNode =
                        accessibilityDelegate.currentSemanticsNodes[accessibilityDelegate.focusedVirtualViewId]
                    if (focusedNode != null) {
                        // An IllegalStateException while refreshing the focused node's screen
                        // bounds is caught and ignored, so the rest of the update still runs.
                        try {
                            val focusedInfo = accessibilityDelegate.currentlyFocusedANI
                            if (focusedInfo != null) {
                                val rect = accessibilityDelegate.boundsInScreen(focusedNode)
                                focusedInfo.unwrap().setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // Refreshes the accessibility-focused node's screen bounds in the same way,
                    // with the same exception handling.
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
                    // Scroll events are queued, and the subtree is notified, only when the
                    // scrolled node's id maps to a current semantics node that has a layout node.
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
                // The old values are recorded even when nothing moved, so the next call measures
                // its delta from this value.
                if (horizontalRange != null) {
                    scrollScope.oldXValue = horizontalRange.value.invoke()
                }
                if (verticalRange != null) {
                    scrollScope.oldYValue = verticalRange.value.invoke()
                }
                return Unit
            }
            /**
             * With no link scope, it returns capture. Otherwise it applies each annotator in order
             * to a scope seeded with the scope's text and takes the styled result. With no
             * annotators, the text is left unchanged. The result is written back into the link
             * scope, so the next call starts from it.
             */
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
                        for (index in 0 until size) {
                            annotators[index].invoke(annotatorScope)
                        }
                        text = annotatorScope.styledText
                    }
                    linkScope.text = text
                    return text
                }
                text = capture as AnnotatedString?
                return text
            }
