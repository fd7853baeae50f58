/*
 * Composes one row of a reorderable POI list, looking up the POI by index and passing its content
 * to ClampUtils.ListItem under the POI id. It first works out whether scope and index changed,
 * then skips the whole row when they did not.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.map.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.map.model.PoiListItem
import app.ui.list.ClampUtils
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlin.jvm.internal.Lambda
import sh.calvin.reorderable.ReorderableLazyListState

internal class PoiContentLambda(
    private val pois: ImmutableList<PoiListItem>,
    private val theme: ReorderableLazyListState,
    private val icons: ImmutableSet<MapLocationItemIcon>,
    private val onClick: (Any?, Any?) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Recompute the change flags for the scope and the index
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Execution is forced unless the masked bits equal 146, the pattern where both scope and
        // index report unchanged.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val poi = pois[index]
            composer.startReplaceGroup(-502739247)
            val id = poi.id
            val content = composableLambda(composer, -1285257668, true, PoiItemContentLambda(poi, icons, onClick))
            ClampUtils.ListItem(scope, theme, id, null, false, null, content, composer, (dirty and 0xe) or 0x180000)
            composer.endReplaceGroup()
        } else {
            // Nothing changed, so the row's previous output is kept.
            composer.skipToGroupEnd()
        }
    }
}
