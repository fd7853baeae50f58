package app.core.text

/** Setting texts read as values. */
object ValueParser {
    /** "true"/"false" in any case, else [default]. */
    fun parseBoolean(value: String?, default: Boolean): Boolean = app.util.parseBooleanOrNull(value) ?: default
}
