package app.list

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reorder.ReorderSettings
import kotlinx.collections.immutable.ImmutableSet
import kotlin.jvm.internal.Lambda
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * A category row of the map's filter list: its check box (ticked when [selected] holds its id; [onToggle] gets the id
 * and the new state), its name, and the handle that drags the row through [itemScope].
 */
class ListItemContent(
    private val settings: ReorderSettings,
    private val itemScope: ReorderableCollectionItemScope,
    private val selected: ImmutableSet<Int>,
    private val onToggle: (Any?, Any?) -> Any?,
    arity: Int,
) : Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            @Suppress("UNCHECKED_CAST")
            (row as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private val row: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(settings.id in selected, { onToggle(settings.id, it) })
            Text(settings.name, Modifier.weight(1f))
            Text("≡", with(itemScope) { Modifier.draggableHandle() }.padding(12.dp))
        }
    }
}
