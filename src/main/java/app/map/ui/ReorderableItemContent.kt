package app.map.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.list.ListItemContent
import app.reorder.ReorderSettings
import app.theme.AppColors
import app.theme.LocalAppColors
import kotlinx.collections.immutable.ImmutableSet
import sh.calvin.reorderable.ReorderableCollectionItemScope

class ReorderableItemContent(
    val settings: ReorderSettings,
    val scope: ImmutableSet<Int>,
    val callback: (Any?, Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScopeArg: Any?, isDraggingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = itemScopeArg as ReorderableCollectionItemScope
        val isDragging = isDraggingArg as Boolean
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(isDragging)) 32 else 16)
        }
        if ((dirty and 147) != 146 || !composer.skipping) {
            // The row (Material's Surface), drawn with the composer handed in.
            (row as ComposableLambda).invoke(itemScope, isDragging, composer, dirty and 126)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /** A dragged row rises (4dp shadow) on the theme's surface colour; at rest it lies flat and clear. */
    private val row: @Composable (ReorderableCollectionItemScope, Boolean) -> Unit = { itemScope, isDragging ->
            val elevation = animateDpAsState(if (isDragging) 4.0f.dp else 0.0f.dp)
            val composerImpl = currentComposer
            val color = if (isDragging) (LocalAppColors.current as AppColors).surface else Color.Transparent
            @Suppress("UNCHECKED_CAST")
            Surface(
                color = animateColorAsState(color).value,
                shadowElevation = elevation.value,
                content = composableLambda(
                    composerImpl, 286822871, true, ListItemContent(
                        settings,
                        itemScope,
                        scope,
                        callback,
                        2,
                    )
                ) as @Composable () -> Unit,
            )
    }
}
