package app.fonts

/** Another name for [app.fontscale.FontsProvider]. */
typealias FontsProvider = app.fontscale.FontsProvider
