package keys

import app.settings.StringKey

/** An item setting read as "true"/"false", with the value used when the item has none. */
abstract class BooleanKey(key: String, val defaultValue: Boolean) : StringKey(key)
