package app.ui.util

/** [value] as a colour, or [default] when it is missing or no colour. */
fun colorOrDefault(default: Int, value: String?): Int = app.colors.parseColor(default, value)
