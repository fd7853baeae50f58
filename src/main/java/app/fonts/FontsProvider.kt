package app.fonts

/** The first commit's name for [app.fontscale.FontsProvider]. */
typealias FontsProvider = app.fontscale.FontsProvider
