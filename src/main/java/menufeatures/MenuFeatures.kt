package menufeatures

import com.synotec.presents.data.model.Item
import keys.BooleanKey
import keys.IntKey
import app.settings.MenuTypeSetting

/** Item setting: the menu groups its tiles by festival weekend. */
object WeekendFeature : BooleanKey("Weekend", false)

/** Item setting: the menu shows its title as a header above the tiles (a tap folds them). */
object MenuHeaderFeature : BooleanKey("MenuHeader", false)

/** Item setting: the number of tile columns; a `list` menu shows one tile a row. */
object TileLayoutFeature : IntKey("TileLayout", 2) {
    override fun resolve(item: Item, default: Int?): Int = item.extraProperties[key]?.trim()?.toIntOrNull()?.takeIf { it > 0 }
        ?: 1.takeIf { item.extraProperties[MenuTypeSetting.KEY.key].equals("list", ignoreCase = true) } ?: default ?: this.default
}
