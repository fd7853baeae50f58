package app.colors

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.data.KeywordNormalizer
import com.synotec.presents.data.model.Item
import schedule.TileTheme

/** Reads a theme colour from the app's day or night colour resources. */
object ColorResolver {
    fun resolve(context: Context, role: AegColorRole, dark: Boolean): Int {
        val config = Configuration(context.resources.configuration)
        val night = if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        return ContextCompat.getColor(context.createConfigurationContext(config), role.appRole.defaultColor)
    }

    /**
     * A schedule tile's colours for [item]'s schedule: its `SurfaceColor` (the item's, else the app's), else the
     * palette's background, flat; no corner rounding or fixed title height.
     */
    fun resolveColors(item: Item, palette: ColorPalette, settings: KeywordNormalizer): TileTheme {
        val surface = (item.extraProperties["SurfaceColor"] ?: settings.normalize("SurfaceColor"))
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: palette.getColor(app.theme.AegColorRole.Background)
        return TileTheme(surface, surface, surface, 0f, null, 0)
    }
}
