package colorutils

import android.graphics.Color

/** [color] (a colour string such as "#RRGGBB") when given and valid, else this colour. */
fun Int.applyAegOverlay(color: String?): Int = color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: this
