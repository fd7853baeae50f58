package notifications

import androidx.datastore.preferences.core.Preferences

/** A stored notification flag's key. */
class NotificationFlagKey(val key: Preferences.Key<String>)
