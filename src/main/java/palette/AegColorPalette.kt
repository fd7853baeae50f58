package palette

/** The app's colour palette and its roles, under the names the menu and topic screens import. */
typealias AegColorPalette = theme.AegColorPalette
typealias ColorPalette = theme.AegColorPalette
typealias PaletteColor = app.theme.AegColorRole
typealias ColorRole = app.theme.AegColorRole
typealias AegColorRole = app.theme.AegColorRole
