package app.text

/** A colour text as "#RRGGBB" or "#AARRGGBB" (a leading # added, upper case), or null when it is none. */
fun String.normalizeColor(): String? = trim().removePrefix("#").uppercase()
    .takeIf { (it.length == 6 || it.length == 8) && it.all { c -> c in '0'..'9' || c in 'A'..'F' } }?.let { "#$it" }
