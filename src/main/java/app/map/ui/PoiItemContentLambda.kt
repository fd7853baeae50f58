package app.map.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.map.LocationCategory
import app.map.model.PoiListItem
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableSet

/** A category's pin icon (its image URL as the title, the category's id, its size). */
typealias MapLocationItemIcon = LocationCategory

/**
 * A place's row in the list under the map: its category's icon (the first of [icons] with the category's id), its
 * name; a tap hands [onClick] the place's id and true (picked from the list).
 */
internal class PoiItemContentLambda(
    private val poi: PoiListItem,
    private val icons: ImmutableSet<MapLocationItemIcon>,
    private val onClick: (Any?, Any?) -> Unit,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, isDragging: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        if (((changed as Number).toInt() and 0x81) != 0x80 || !composer.skipping) {
            @Suppress("UNCHECKED_CAST")
            (row as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private val row: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth().clickable { onClick(poi.id, true) }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            icons.firstOrNull { it.id == poi.categoryId }?.let { AsyncImage(it.title, null, Modifier.size(24.dp)) }
            Text(poi.name, Modifier.padding(start = 8.dp))
        }
    }
}
