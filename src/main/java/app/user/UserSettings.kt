package app.user

/** The user's own data on the device (messages, favourites' state), as the tile menu's view model takes it. */
typealias UserSettings = com.synotec.source.core.db.user.UserDatabase
