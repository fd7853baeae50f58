package flags

import app.settings.StringKey

/** App-domain setting: "true" skips the topic prompt at start. The key name follows the class name. */
object AdsSettingKey : StringKey("AdsSetting")
