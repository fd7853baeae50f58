/*
 * Draws one row of a reorderable list as a Compose lambda that takes the item scope, the dragging
 * state, the composer and the change bits. It first works out which inputs changed. It then either
 * redraws the row or skips the group when nothing changed and the composer is skipping. The row is
 * a Surface whose shadow and colour animate with dragging, and it holds ListItemContent built from
 * the captured settings, index set and callback.
 */
package app.map.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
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
        // Bits 1–2 describe itemScope and bits 4–5 describe isDragging. When a pair is 0 the state
        // is unknown, so composer.changed is asked: 4 or 32 marks it changed, 2 or 16 unchanged.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(isDragging)) 32 else 16)
        }
        // Skips only when the bits masked by 147 equal 146, with both inputs marked unchanged (2
        // and 16), and the composer allows skipping. For example, 0x92 skips, but 0x94 (itemScope
        // changed) masks to 0x90 and redraws.
        if ((dirty and 147) != 146 || !composer.skipping) {
            // The row (Material's Surface): a dragged row rises (4dp shadow) on the theme's surface colour, a row at
            // rest lies flat and clear; drawn with the composer handed in.
            val row: @Composable () -> Unit = {
            val elevation = animateDpAsState(if (isDragging) 4.0f.dp else 0.0f.dp)
            val composerImpl = currentComposer
            val color = if (isDragging) LocalAppColors.current.surface else Color.Transparent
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
            // The row is invoked with the outer composer and a changed value of 0.
            @Suppress("UNCHECKED_CAST")
            (row as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
