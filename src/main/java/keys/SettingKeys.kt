package keys

/** A boolean setting with its [default]. */
abstract class BooleanKey(val key: String, val default: Boolean) {
    /** The item's value of this setting ([fallback] when it has none), read as a boolean; [default] when unreadable. */
    fun isEnabled(item: com.synotec.presents.data.model.Item, fallback: String?): Boolean =
        util.Booleans.orDefault(item.extraProperties[key] ?: fallback, default)
}

/** A whole-number setting with its [default]. */
abstract class IntKey(val key: String, val default: Int)
