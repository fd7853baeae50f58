package app.settings

/**
 * An item setting whose value is read as text, stored in the item's extra properties under
 * [key]. It has no default of its own: callers pass one when they read it.
 */
abstract class StringKey(val key: String) {
    /** The key, under the name the screens read it by. */
    val name: String get() = key
}
