/*
 * Builds the schedule grid's styling for one item by reading each setting from the item's extra
 * properties, then from the app-wide value, then from a palette colour or a default size. Two tile
 * states are built: the first mostly from grid settings, the second mostly from fixed palette
 * roles. Colours that fail to parse fall back just like missing ones.
 */
package schedule2

import android.content.Context
import android.graphics.Color
import app.data.KeywordNormalizer
import app.settings.ColorKey
import app.settings.GridArtistCellHeightKey
import app.settings.GridArtistFavoriteButtonColorKey
import app.settings.GridArtistTitleColorKey
import app.settings.GridFavoritedArtistTimeColorKey
import app.settings.GridSecondPixelRateSetting
import app.settings.GridStageBackgroundColorSetting
import app.settings.GridStageCellWidthSetting
import app.settings.GridStageNameColorSetting
import app.settings.GridTimeBackgroundColorSetting
import app.settings.GridTimeCellHeightSetting
import app.settings.GridTimeLineColorKey
import app.settings.GridUnfavoritedArtistTimeColorKey
import app.settings.GridHeaderTimeColorKey
import app.theme.AegColorRole
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import java.util.TimeZone
import theme.AegColorPalette
import units.dpToPx

/**
 * The grid's styling for [item]: each `Grid*` setting from the item, else the app's, else the palette's colours and
 * the default sizes (stage column 120dp, time marks 40dp, 2dp a minute); sizes are in dp.
 */
fun gridConfigOf(context: Context, item: Item, settings: KeywordNormalizer, palette: AegColorPalette, timeZone: TimeZone): ScheduleGridConfig {
    // The item's own value wins, and the app-wide value is asked for only when the item has none.
    fun text(key: ColorKey) = item.extraProperties[key.key] ?: settings.normalize(key.key)
    // An unparseable string makes runCatching give null, so it falls back to the palette role just
    // as a missing value does.
    fun color(key: ColorKey, role: AegColorRole) = text(key)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: palette.getColor(role)
    // A value that is not an integer falls back to the default, so with no setting, size(key, 120)
    // passes 120 to dpToPx.
    fun size(key: ColorKey, dp: Int) = dpToPx(context, text(key)?.toIntOrNull() ?: dp)
    val tile = color(GridUnfavoritedArtistTimeColorKey.INSTANCE, AegColorRole.TabUnselected)
    val title = color(GridArtistTitleColorKey.INSTANCE, AegColorRole.Font)
    val star = color(GridArtistFavoriteButtonColorKey.INSTANCE, AegColorRole.ACCENT)
    // An unset second-pixel rate is 2dp in pixels divided by 60, which is 2dp a minute spread over
    // its seconds; at 2px per dp that gives 4/60, about 0.067px a second. A set rate is used as
    // written, with no dp conversion.
    return ScheduleGridConfig(
        ScheduleGridTileStateConfig(palette.getColor(AegColorRole.Cta3), title, tile, star, R.drawable.placeholder_icon),
        ScheduleGridTileStateConfig(palette.getColor(AegColorRole.ACCENT), palette.getColor(AegColorRole.Background),
            color(GridFavoritedArtistTimeColorKey.INSTANCE, AegColorRole.Background), palette.getColor(AegColorRole.Background),
            R.drawable.placeholder_icon),
        color(GridStageBackgroundColorSetting.KEY, AegColorRole.Background),
        color(GridTimeBackgroundColorSetting.KEY, AegColorRole.Background),
        color(GridHeaderTimeColorKey.INSTANCE, AegColorRole.Font),
        null,
        color(GridStageNameColorSetting.KEY, AegColorRole.Font),
        null,
        color(GridTimeLineColorKey.INSTANCE, AegColorRole.ACCENT),
        size(GridStageCellWidthSetting.KEY, 120),
        size(GridTimeCellHeightSetting.KEY, 40),
        size(GridArtistCellHeightKey.INSTANCE, 20),
        text(GridSecondPixelRateSetting.KEY)?.toFloatOrNull() ?: (dpToPx(context, 2) / 60f),
        timeZone,
        palette.getColor(AegColorRole.TabUnselected),
    )
}
