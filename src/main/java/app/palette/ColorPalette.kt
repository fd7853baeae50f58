package app.palette

/** The app's colour palette and its roles, under the names the rich-content mapper imports. */
typealias ColorPalette = theme.AegColorPalette
typealias PaletteColor = app.theme.AegColorRole
