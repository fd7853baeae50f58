package app.theme

/** The first commit's name (in app.theme) for the app's colour palette. */
typealias AegColorPalette = theme.AegColorPalette
