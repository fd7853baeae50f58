package app.settings

/** Reads setting text as a boolean. */
object BoolUtils {
    /** true / false for "true" / "false" (any case), null for anything else. */
    fun toBooleanOrNull(value: String?): Boolean? = value?.trim()?.lowercase()?.toBooleanStrictOrNull()

    /** As [toBooleanOrNull], with [default] for anything else. */
    fun toBoolean(value: String?, default: Boolean): Boolean = toBooleanOrNull(value) ?: default
}
