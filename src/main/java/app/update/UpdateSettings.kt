package app.update

import preferences.StringPreference

/** App-domain setting: "hard" makes the update prompt block the app; anything else is a soft prompt. */
object UpdateTypeSetting : StringPreference("UpdateTypeSetting", null)

/** App-domain setting: the lowest version code that needs no update. */
object MinimumVersionSetting : StringPreference("MinimumVersionSetting", null)
