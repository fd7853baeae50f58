package common

import androidx.datastore.preferences.core.Preferences

/** Where an app event goes. */
interface EventTarget

/** A stored flag's preference key. */
open class FlagSetting(val key: Preferences.Key<*>)
