package app.colors

/** The first commit's name for the app's colour palette. */
typealias ColorPalette = theme.AegColorPalette
