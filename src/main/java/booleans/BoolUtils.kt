package booleans

/** A setting's value as a boolean: a Boolean as is, the text "true"/"false" parsed, else null. */
object BoolUtils {
    fun unwrap(value: Any?): Boolean? = value as? Boolean ?: (value as? String)?.toBooleanStrictOrNull()
}
