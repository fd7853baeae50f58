package app.palette

/** The palette's roles, under the name the tile screen's collector imports. */
typealias AegColorRole = app.theme.AegColorRole
