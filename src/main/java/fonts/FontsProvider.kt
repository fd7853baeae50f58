package fonts

/** The app's fonts, under the name the menu screens import. */
typealias FontsProvider = app.fontscale.FontsProvider
