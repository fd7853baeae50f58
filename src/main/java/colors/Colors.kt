package colors

/** [value] as a colour, or [default] when it is missing or no colour. */
fun parseColorOrDefault(default: Int, value: String?): Int = app.colors.parseColor(default, value)
