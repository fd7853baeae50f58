package settings

import app.settings.ColorKey

/** App setting: the colour of surfaces (search bar). */
object SurfaceColorSetting : ColorKey("SurfaceColor")

/** App setting: the colour of input backgrounds. */
object BackgroundColorSetting : ColorKey("BackgroundColor")

/** Item setting: where a toggle menu's tab bar sits ("bottom", else at the top). */
object TabBarPositionSetting : app.settings.StringKey("TabBarPosition")
