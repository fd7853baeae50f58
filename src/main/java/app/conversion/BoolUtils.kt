package app.conversion

/** Reads setting texts as booleans: "true"/"false" in any case. */
object BoolUtils {
    fun toBooleanOrNull(text: String?): Boolean? = text?.trim()?.lowercase()?.toBooleanStrictOrNull()

    fun toBoolean(text: String?, default: Boolean): Boolean = toBooleanOrNull(text) ?: default
}
