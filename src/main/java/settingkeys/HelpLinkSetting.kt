package settingkeys

import app.settings.StringKey

/** The help link template of the info screen (`<platform>`, `<name>`, `<version>`, `<domain>`, `<build>` filled in). */
object HelpLinkSetting : StringKey("HelpLinkSetting")
