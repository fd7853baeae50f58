package app.colors

import android.graphics.Color

/** The colour [value] names ("#RRGGBB", "#AARRGGBB" or a colour name), else [default]. */
fun parseColor(default: Int, value: String?): Int =
    value?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
