package app.settings

import preferences.StringPreference

/** App setting "HideEventDate", read as text; the item's own value is [HideEventDateSetting]. */
object HideEventDate : StringPreference("HideEventDate", null)
