package parsing

/** Reads a setting's "true"/"false" text; anything else, or none, is [default]. */
object BooleanParser {
    fun parse(text: String?, default: Boolean): Boolean = text?.trim()?.toBooleanStrictOrNull() ?: default
}
