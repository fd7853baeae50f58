package theme

/** The first commit's name for a colour role of the palette. */
typealias ColorKey = app.theme.AegColorRole
