package expansion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope

/**
 * One item of a lazy grid shown expanded over the grid, which can be dragged and collapses back into its place
 * (`app.subscription.DispatchLambda` kinds 17, the collapse, and 18, "is this index the expanded one").
 */
class ExpandedItemState(private val gridState: LazyGridState, val scope: CoroutineScope) {
    /** The expanded item's index in the grid; null when none is expanded. */
    val expandedIndex = mutableStateOf<Int?>(null)
    /** The index expanded before the last collapse. */
    val previousIndex = mutableStateOf<Int?>(null)
    /** How far the expanded item has been dragged from where it stands. */
    val dragOffset = mutableStateOf(Offset.Zero)
    /** The item's place in the grid. */
    val itemOffset = mutableStateOf(IntOffset.Zero)
    val expandedItem = mutableStateOf<Any?>(null)
    val expandedBounds = mutableStateOf<Rect?>(null)
    val animator = ExpansionAnimator(scope)
    /** Where the collapsing item is drawn. */
    val collapseOffset = Animatable(Offset.Zero, Offset.VectorConverter)

    /** The grid's layout entry of the expanded item while it is laid out; null otherwise. */
    fun currentItemInfo(): LazyGridItemInfo? =
        expandedIndex.value?.let { index -> gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } }

    /** Where the expanded item stands now: its place in the grid moved by the drag. */
    fun currentOffset(): Offset = Offset(itemOffset.value.x.toFloat(), itemOffset.value.y.toFloat()) + dragOffset.value

    /** Moves the collapsing item from [from] back to its place in the grid. */
    suspend fun animateCollapse(from: Offset) {
        collapseOffset.snapTo(from)
        collapseOffset.animateTo(Offset(itemOffset.value.x.toFloat(), itemOffset.value.y.toFloat()))
    }
}

/** The expansion's progress, 0 (in the grid) to 1 (expanded), run in [scope]. */
class ExpansionAnimator(val scope: CoroutineScope) {
    val progress = Animatable(0f)

    suspend fun reset() = progress.snapTo(0f)
}

/** Holds the expanded item's state for the screen that shows it. */
class ExpandedItemController(val state: ExpandedItemState)
