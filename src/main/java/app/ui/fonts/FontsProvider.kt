package app.ui.fonts

/** The app's fonts, under the name the item utilities import. */
typealias FontsProvider = app.fontscale.FontsProvider
