package menufeatures

import com.synotec.presents.data.model.Item
import keys.BooleanKey
import keys.IntKey

/** Item setting: the menu groups its tiles by festival weekend. */
object WeekendFeature : BooleanKey("Weekend", false)

/** Item setting: the menu shows its title as a header above the tiles (a tap folds them). */
object MenuHeaderFeature : BooleanKey("MenuHeader", false)

/** Item setting: the number of tile columns. */
object TileLayoutFeature : IntKey("TileLayout", 2) {
    fun resolve(item: Item, default: Int?): Int =
        item.extraProperties[key]?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: default ?: this.default
}
