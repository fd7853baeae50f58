package intervals

import preferences.StringPreference

/** App-domain setting: minutes before a dismissed soft update prompt shows again. */
object CheckIntervalSetting : StringPreference("CheckIntervalSetting", "15")
