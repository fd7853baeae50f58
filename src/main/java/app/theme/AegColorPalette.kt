package app.theme

/** The name in app.theme for the app's colour palette. */
typealias AegColorPalette = theme.AegColorPalette

/** The palette and its roles under the names the popup dialog and ad painter import. */
typealias ColorPalette = theme.AegColorPalette
typealias ColorRole = AegColorRole
