package app.graphics

import android.graphics.Color

/** Reads colour settings. */
object ColorParser {
    /** The colour [value] names (`#RRGGBB`, `#AARRGGBB`, a colour name), or [default] when it names none. */
    fun parseOrDefault(default: Int, value: String?): Int =
        value?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    /** [parseOrDefault] in the form the section header colour calls it. */
    fun parse(default: Int, value: String?): Int = parseOrDefault(default, value)
}
