/*
 * Builds a TileItem for an ordinary tile from the wrapped Item's tile settings, using a fallback
 * for each setting that is absent. Equality, hashing and the string form depend only on the
 * wrapped item.
 */
package app.ralvolio

import app.dispatch.animation
import app.dispatch.getString
import app.flags.tileAlignment
import app.flags.titleLocation
import app.settings.ClickImageOverlay
import app.settings.IsLineUpSetting
import app.settings.TileBackgroundColor
import app.settings.TileBackgroundRadius
import app.settings.TileColor
import app.settings.TileColumns
import app.settings.TileGradientEndColor
import app.settings.TileGradientStartColor
import app.settings.TileSizeSetting
import app.settings.TileSpacing
import app.settings.TileTitleBackgroundColor
import app.settings.TileTitleBackgroundHeight
import app.settings.TileTitleColor
import app.settings.TileTitleLocation
import app.ui.util.colorOrDefault
import com.synotec.presents.data.model.Item

/**
 * Unlike the banner, the second argument is fixed at 0. The size comes from TileSizeSetting as a
 * Double and falls back to its defaultValue when absent or not numeric. Spacing, columns and
 * background radius are resolved through their settings rather than parsed here. The item's
 * animation and tile color are passed as the last two arguments.
 */
class DefaultItem(val item: Item): TileItem(
    item.id,
    0,
    item.getString(TileSizeSetting)?.toDoubleOrNull() ?: TileSizeSetting.defaultValue,
    TileSpacing.resolve(item, null),
    TileColumns.resolve(item, null),
    colorOrDefault(-16777216, item.getString(TileTitleColor)),
    item.titleLocation(TileTitleLocation),
    colorOrDefault(0, item.getString(TileTitleBackgroundColor)),
    item.getString(TileTitleBackgroundHeight)?.toIntOrNull(),
    item.tileAlignment,
    colorOrDefault(0, item.getString(TileBackgroundColor)),
    TileBackgroundRadius.resolve(item, null),
    colorOrDefault(0, item.getString(TileGradientStartColor)),
    colorOrDefault(0, item.getString(TileGradientEndColor)),
    item.getString(ClickImageOverlay),
    IsLineUpSetting.INSTANCE.resolve(item, null),
    item.animation,
    colorOrDefault(0, item.getString(TileColor))
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultItem) return false
        return item == other.item
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "Default(item=$item)"
}
