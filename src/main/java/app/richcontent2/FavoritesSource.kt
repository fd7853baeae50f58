package app.richcontent2

/** The item detail's favourites load's name for the favourites' calendar sync. */
typealias FavoritesSource = common.CalendarSync
