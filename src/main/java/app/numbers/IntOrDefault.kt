package app.numbers

/** [value] as a number, or [default]. */
fun intOrDefault(default: Int, value: String?): Int = value?.trim()?.toIntOrNull() ?: default
