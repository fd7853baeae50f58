package settings

import androidx.datastore.preferences.core.Preferences

/** A stored boolean setting's key (its value is kept as text). */
class BooleanSettingKey(val key: Preferences.Key<String>)
