package app.flags

import app.settings.ColorKey
import com.synotec.presents.data.model.Item

/** Where a tile's title stands. */
enum class TitleLocation { TOP, CENTER, BOTTOM, NONE }

/** How a tile's content is aligned. */
enum class TileAlignment { START, CENTER, END }

/** The item's value of [key] as a title location ("top", "center", "bottom", "none"), else BOTTOM. */
fun Item.titleLocation(key: ColorKey): TitleLocation =
    TitleLocation.entries.firstOrNull { it.name.equals(extraProperties[key.key]?.trim(), true) } ?: TitleLocation.BOTTOM

/** The item's tile alignment ("TileAlignment": "start", "center", "end"), else START. */
val Item.tileAlignment: TileAlignment
    get() = TileAlignment.entries.firstOrNull { it.name.equals(extraProperties["TileAlignment"]?.trim(), true) } ?: TileAlignment.START

/** The item flag that lets a menu without favourites say so ("NoFavoritesEnabled"). */
object ItemFlags {
    fun isEnabled(item: Item): Boolean = item.extraProperties["NoFavoritesEnabled"].toBoolean()
}
