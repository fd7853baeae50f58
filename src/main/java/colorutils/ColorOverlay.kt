package colorutils

import android.graphics.Color

/** [color] (a colour text such as "#RRGGBB") when it parses, else this colour. */
fun Int.applyAegOverlay(color: String?): Int = color?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() } ?: this
