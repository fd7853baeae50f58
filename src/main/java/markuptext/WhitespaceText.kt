package markuptext

object WhitespaceText {
    /** Appends [text] with each run of whitespace as one space; a leading run is dropped when [stripLeading]. */
    fun appendNormalized(text: String, out: StringBuilder, stripLeading: Boolean) {
        var lastWasWhite = stripLeading
        for (c in text) {
            if (c.isWhitespace()) {
                if (!lastWasWhite) out.append(' ')
                lastWasWhite = true
            } else {
                out.append(c)
                lastWasWhite = false
            }
        }
    }
}
