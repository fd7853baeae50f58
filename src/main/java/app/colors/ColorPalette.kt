package app.colors

/** Another name for the app's colour palette. */
typealias ColorPalette = theme.AegColorPalette
