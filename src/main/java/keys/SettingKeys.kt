package keys

/** A boolean setting with its [default]. */
abstract class BooleanKey(val key: String, val default: Boolean)

/** A whole-number setting with its [default]. */
abstract class IntKey(val key: String, val default: Int)
