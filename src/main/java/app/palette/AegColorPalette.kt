package app.palette

/** The app's colour palette under the name the section headers import. */
typealias AegColorPalette = theme.AegColorPalette
