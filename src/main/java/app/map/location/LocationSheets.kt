package app.map.location

import android.graphics.Point
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.map.ui.InteractiveMapUIState
import com.synotec.presents.data.model.Item
import content.composeWith

/** The map's location sheets. */
object LocationSheets {
    /** Asks [item]'s map for the location: [onItemClick] allows it, [onMapClick] goes on without it (both given the item and [point]). */
    fun LocationRequestSheetContent(state: InteractiveMapUIState, item: Item, point: Point, onItemClick: (Any?, Any?) -> Unit,
        onMapClick: (Any?, Any?) -> Unit, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Column {
            Text(item.title)
            Row {
                Button({ onItemClick(item, point) }) { Text("Allow") }
                Button({ onMapClick(item, point) }) { Text("Not now") }
            }
        }
    }
}
