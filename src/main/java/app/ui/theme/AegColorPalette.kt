package app.ui.theme

/** The app's colour palette and its roles, under the names the item utilities import. */
typealias AegColorPalette = theme.AegColorPalette
typealias AegColorRole = app.theme.AegColorRole
typealias ColorPalette = theme.AegColorPalette
typealias FontsProvider = app.fontscale.FontsProvider
