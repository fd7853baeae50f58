package settingkeys

import preferences.StringPreference

/** App setting "ShardingUrl": the link of the settings screen's sharding button (none by default). */
object ShardingUrlSetting : StringPreference("ShardingUrl", null)
