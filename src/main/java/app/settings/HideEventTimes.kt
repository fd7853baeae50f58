package app.settings

import preferences.StringPreference

/** App setting "HideEventTimes", read as text; the item's own value is [HideEventTimesSetting]. */
object HideEventTimes : StringPreference("HideEventTimes", null)
