package colors

import android.graphics.Color

/** [color] (a colour text such as "#FF0000") as a colour, else [paletteColor]. */
fun indexOf(paletteColor: Int, color: String?): Int = color?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() } ?: paletteColor
