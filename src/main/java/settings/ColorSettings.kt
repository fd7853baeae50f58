package settings

import app.settings.StringKey

/** App-domain colour of the search field (key named after the class; not in the first commit). */
object BackgroundColorSetting : StringKey("BackgroundColor")

/** App-domain colour of the search bar's surface (key named after the class; not in the first commit). */
object SurfaceColorSetting : StringKey("SurfaceColor")
