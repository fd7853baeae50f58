package util

import app.settings.BoolUtils

/** Setting text read as a boolean. */
object Booleans {
    /** true / false for "true" / "false" (any case), [default] for anything else. */
    fun orDefault(value: String?, default: Boolean): Boolean = BoolUtils.toBooleanOrNull(value) ?: default
}

/** Whether [c] is a letter. */
fun isLetterChar(c: Char): Boolean = Character.isLetter(c)
