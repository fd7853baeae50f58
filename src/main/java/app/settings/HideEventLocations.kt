package app.settings

import preferences.StringPreference

/** App setting "HideEventLocations", read as text; the item's own value is [HideEventLocationsSetting]. */
object HideEventLocations : StringPreference("HideEventLocations", null)
