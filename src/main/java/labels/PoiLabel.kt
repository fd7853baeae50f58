package labels

import app.settings.StringKey

/** The label a map gives its user's pins (the map item's `PoiLabel`). */
object PoiLabel : StringKey("PoiLabel")
