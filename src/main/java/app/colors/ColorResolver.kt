package app.colors

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat

/** Reads a theme colour from the app's day or night colour resources. */
object ColorResolver {
    fun resolve(context: Context, role: AegColorRole, dark: Boolean): Int {
        val config = Configuration(context.resources.configuration)
        val night = if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        return ContextCompat.getColor(context.createConfigurationContext(config), role.appRole.defaultColor)
    }
}
