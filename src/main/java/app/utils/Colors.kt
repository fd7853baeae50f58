package app.utils

import app.graphics.ColorParser

/** The colour [value] names, or [default]. */
fun parseColorOrDefault(default: Int, value: String): Int = ColorParser.parseOrDefault(default, value)
