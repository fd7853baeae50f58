package parsing

/** Reads a setting's "true"/"false" text ([app.parsing.parseBoolean]); anything else, or none, is [default]. */
object BooleanParser {
    fun parse(text: String?, default: Boolean): Boolean = app.parsing.parseBoolean(text, default)
}
