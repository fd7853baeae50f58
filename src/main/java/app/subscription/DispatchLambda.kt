/*
 * Runs one of many unrelated actions, chosen by an integer id, on two objects captured when a
 * DispatchLambda is built, and returns that action's result as Any?. Each branch of invoke() casts
 * first and second to the types its id expects, so whoever builds an instance must pair the id
 * with matching objects or the cast throws ClassCastException. The fields are read-only and no
 * state is shared between calls, so invoking one instance again always takes the same branch. The
 * file-level suppressions let the branches compile against library members that are not normally
 * visible outside their libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.subscription

import android.content.Context
import android.content.res.TypedArray
import android.net.ConnectivityManager
import androidx.collection.ScatterSet
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.FadeInFadeOutState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawModifierNodeImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Logger
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.TAG
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.utils.cancel
import async.AsyncCalls
import com.synotec.maps.image.MapFragment
import com.synotec.maps.interactive.ui.InteractiveMapFragment
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.schedule.ScheduleFragment
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment
import com.reddit.indicatorfastscroll.FastScrollerView
import expansion.ExpandedItemController
import expansion.ExpandedItemState
import java.util.UUID
import jobs.BackgroundJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loading.SuspendingSource
import resources.ContextResources

/**
 * Zero-argument callback that runs one of several actions, chosen by [id],
 * on the two captured objects [first] and [second].
 */
class DispatchLambda(
    @JvmField val id: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Any id with no branch of its own, negative values included, falls through to the else
     * branch, which treats first as a TypedArray and second as a FastScrollerView. Branches 11,
     * 17, 21 and 23 and the else branch return Unit; every other branch returns a value the caller
     * reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // Reading value forces the Lazy to create the owner. If the owner implements
                // HasDefaultViewModelProviderFactory, its factory is returned; a plain
                // ViewModelStoreOwner gets null from the safe cast, and the fragment's own default
                // factory is used instead.
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as TopicSubscriptionFragment).defaultViewModelProviderFactory
            }
            // Returns Offset.Unspecified unless all of these hold: a drag position exists, the
            // transformed text is non-empty, a handle is being dragged, and a layout result is
            // available.
            1 -> {
                val magnifierSize = (second as State<IntSize>).value
                val manager = first as TextFieldSelectionManager
                val dragPosition = manager.currentDragPosition
                var center = Offset.Unspecified
                if (dragPosition != null) {
                    val transformedText = manager.state?.textDelegate?.text
                    // The magnifier is never shown for an empty text field.
                    if (transformedText != null && transformedText.text.length != 0) {
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            val rawTextOffset = when (handle) {
                                // The cursor and the selection-start handle both take their
                                // position from selection.start.
                                Handle.Cursor, Handle.SelectionStart -> manager.value.selection.start
                                Handle.SelectionEnd -> manager.value.selection.end
                            }
                            val layoutResultProxy = manager.state?.layoutResult
                            if (layoutResultProxy != null) {
                                val text = manager.state?.textDelegate?.text
                                if (text != null) {
                                    // The raw offset is in original-text coordinates, so it is
                                    // mapped into the transformed text and clamped to 0..length
                                    // before it is used for line lookups.
                                    val textOffset = manager.offsetMapping
                                        .originalToTransformed(rawTextOffset)
                                        .coerceIn(0, text.text.length)
                                    val dragX = layoutResultProxy.translateDecorationToInnerCoordinates(dragPosition).x
                                    val layoutResult = layoutResultProxy.value
                                    val multiParagraph = layoutResult.multiParagraph
                                    val line = multiParagraph.getLineForOffset(textOffset)
                                    val lineLeft = layoutResult.getLineLeft(line)
                                    val lineRight = layoutResult.getLineRight(line)
                                    // min and max order the bounds because coerceIn throws when
                                    // its minimum exceeds its maximum. Example: a line spanning
                                    // 10..200 with a drag at x = 250 gives centerX = 200.
                                    val centerX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                    // Hide the magnifier when the drag is too far away from the line.
                                    if (magnifierSize == IntSize.Zero || !(abs(dragX - centerX) > magnifierSize.width / 2)) {
                                        val lineTop = multiParagraph.getLineTop(line)
                                        // This is the vertical midpoint of the line: top 20 and
                                        // bottom 60 give 20 + 20 = 40.
                                        val centerY = (multiParagraph.getLineBottom(line) - lineTop) / 2 + lineTop
                                        center = Offset(centerX, centerY)
                                    }
                                }
                            }
                        }
                    }
                }
                center
            }
            // Same factory fallback as id 0, with MapFragment as the fallback source.
            3 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as MapFragment).defaultViewModelProviderFactory
            }
            4 -> {
                val sheetState = first as SheetState
                // partialExpand is launched only when the sheet's confirmValueChange approves
                // PartiallyExpanded. The branch returns true either way, without waiting for the
                // launched expansion.
                if (sheetState.anchoredDraggableState.confirmValueChange.invoke(SheetValue.PartiallyExpanded)) {
                    (second as CoroutineScope).launch { sheetState.partialExpand() }
                }
                true
            }
            6 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as TalneTroFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as InteractiveMapFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as LineupListFragment).defaultViewModelProviderFactory
            }
            // Each value in the set is recorded on the composition as written.
            11 -> {
                (first as ScatterSet<Any>).forEach { value ->
                    (second as ControlledComposition).recordWriteOf(value)
                }
                Unit
            }
            12 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PulseCongratsFragment).defaultViewModelProviderFactory
            }
            13 -> {
                val source = second as SuspendingSource
                // The load runs through AsyncCalls.startAsync on GlobalScope with first as the
                // coroutine context, and the branch returns the result property of what startAsync
                // gives back.
                AsyncCalls.startAsync(GlobalScope, first as CoroutineContext, false) { source.load() }.result
            }
            14 -> ContextResources.resolve(first as Context, second as String)
            // Item info is read before expandedIndex is cleared, since the collapse and itemOffset
            // need the pre-reset values. previousIndex and the collapse animation are set up only
            // when an item is currently visible.
            17 -> {
                val state = (first as ExpandedItemController).state
                val itemOffset = state.currentItemInfo()?.offset
                val index = state.currentItemInfo()?.index
                val expandedIndex = state.expandedIndex
                if (index != null) {
                    state.previousIndex.value = expandedIndex.value
                    val currentOffset = state.currentOffset()
                    // launch does not wait, so the resets below run without waiting for the
                    // collapse or the animator reset to finish.
                    state.scope.launch { state.animateCollapse(currentOffset) }
                }
                state.dragOffset.value = Offset.Zero
                expandedIndex.value = null
                // When no item info exists, the offset resets to IntOffset.Zero.
                state.itemOffset.value = itemOffset ?: IntOffset.Zero
                val animator = state.animator
                animator.scope.launch { animator.reset() }
                state.expandedItem.value = null
                state.expandedBounds.value = null
                (second as () -> Any?).invoke()
                Unit
            }
            18 -> {
                // A null expanded index never equals the Int in first, so the result is false when
                // nothing is expanded.
                val selected = (second as ExpandedItemState).expandedIndex.value
                (first as Int) == selected
            }
            // Divides the function's value by second's value in thousandths. Example: 500 / (2000
            // / 1000) = 250. A zero in second gives a float division by zero, which yields
            // Infinity or NaN rather than throwing.
            19 -> (first as State<() -> Float>).value.invoke() / ((second as State<Float>).value / 1000.0f)
            20 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as RalvoLioFragment).defaultViewModelProviderFactory
            }
            21 -> {
                // The job runs in the given scope, and the branch returns immediately.
                val job = second as BackgroundJob
                (first as CoroutineScope).launch { job.execute() }
                Unit
            }
            23 -> {
                // The properties are written into the ObjectRef so the caller can read them after
                // invoke returns.
                val focusProperties = (second as FocusTargetNode).fetchFocusProperties()
                (first as Ref.ObjectRef<FocusProperties>).element = focusProperties
                Unit
            }
            // Applies the function held in first to the database and returns whatever it returns.
            25 -> (first as (WorkDatabase) -> Any?).invoke(second as WorkDatabase)
            26 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ToggleMenuFragment).defaultViewModelProviderFactory
            }
            27 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PageFragment).defaultViewModelProviderFactory
            }
            28 -> {
                val owner = (second as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ScheduleFragment).defaultViewModelProviderFactory
            }
            else -> {
                // The indices 0 to 4 refer to positions in the styleable array the TypedArray was
                // obtained with. Each OrThrow getter throws IllegalArgumentException when its
                // attribute is not set, so a missing attribute aborts the rest of the assignments.
                val attrs = first as TypedArray
                val view = second as FastScrollerView
                view.iconSize = attrs.getDimensionPixelSizeOrThrow(3)
                view.iconColor = attrs.getColorStateListOrThrow(2)
                view.textAppearanceRes = attrs.getResourceIdOrThrow(0)
                view.textColor = attrs.getColorStateListOrThrow(1)
                view.textPadding = attrs.getDimensionOrThrow(4)
                Unit
            }
        }
    }
}
