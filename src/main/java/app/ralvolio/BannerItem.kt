/*
 * Builds a TileItem for a banner by reading each banner setting from the wrapped Item and passing
 * it to the TileItem constructor, or passing a fallback when the setting is absent. Equality,
 * hashing and the string form depend only on the wrapped item, so banners built from equal items
 * are interchangeable as keys.
 */
package app.ralvolio

import app.dispatch.getString
import app.flags.tileAlignment
import app.flags.titleLocation
import app.settings.BannerBackgroundColor
import app.settings.BannerBackgroundRadius
import app.settings.BannerFallbackImage
import app.settings.BannerGradientEndColor
import app.settings.BannerGradientStartColor
import app.settings.BannerHeight
import app.settings.BannerSpacing
import app.settings.BannerTitleBackgroundColor
import app.settings.BannerTitleBackgroundHeight
import app.settings.BannerTitleColor
import app.settings.BannerTitleLocation
import app.settings.IsLineUpSetting
import app.ui.util.colorOrDefault
import com.synotec.presents.data.model.Item

/**
 * The whole-number settings other than the title background height go through toInt, so a setting
 * that is present but not numeric throws here. The title background height uses toIntOrNull and
 * becomes null instead. The fifth argument is fixed at 1, and the last two are null and 0.
 */
class BannerItem(val item: Item): TileItem(
    item.id,
    item.getString(BannerHeight)?.toInt() ?: 120,
    null,
    item.getString(BannerSpacing)?.toInt() ?: 0,
    1,
    colorOrDefault(-16777216, item.getString(BannerTitleColor)),
    item.titleLocation(BannerTitleLocation),
    colorOrDefault(0, item.getString(BannerTitleBackgroundColor)),
    item.getString(BannerTitleBackgroundHeight)?.toIntOrNull(),
    item.tileAlignment,
    colorOrDefault(0, item.getString(BannerBackgroundColor)),
    item.getString(BannerBackgroundRadius)?.toInt() ?: 0,
    colorOrDefault(0, item.getString(BannerGradientStartColor)),
    colorOrDefault(0, item.getString(BannerGradientEndColor)),
    item.getString(BannerFallbackImage),
    IsLineUpSetting.INSTANCE.resolve(item, null),
    null,
    0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerItem) return false
        return item == other.item
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "Banner(item=$item)"
}
