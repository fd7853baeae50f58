package theme

/** Another name for a colour role of the palette. */
typealias ColorKey = app.theme.AegColorRole

/** The palette's roles, under the name the registration content imports. */
typealias AegColorRole = app.theme.AegColorRole
typealias AegColor = app.theme.AegColorRole
