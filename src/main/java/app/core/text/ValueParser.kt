package app.core.text

/** Setting texts read as values. */
object ValueParser {
    /** "true"/"false" in any case, else [default]. */
    fun parseBoolean(value: String?, default: Boolean): Boolean = app.util.parseBooleanOrNull(value) ?: default

    /** A comma-separated list of ids ("3, 7"), numbers only. */
    fun splitToList(value: String): ArrayList<Int> = value.split(',').mapNotNullTo(ArrayList()) { it.trim().toIntOrNull() }
}
