package colors

/** [value] as a colour, or [default] when it is missing or no colour. */
fun parseColorOrDefault(default: Int, value: String?): Int = app.colors.parseColor(default, value)

/** The app's colour palette and its roles, under the names the registration form imports. */
typealias ColorPalette = theme.AegColorPalette
typealias ColorRole = app.theme.AegColorRole

/** [value] as a colour, or [default]. */
fun parseColor(default: Int, value: String?): Int = app.colors.parseColor(default, value)
