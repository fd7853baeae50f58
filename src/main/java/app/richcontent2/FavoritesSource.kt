package app.richcontent2

/** The first commit's other name (the item detail's favourites load) for the favourites' calendar sync. */
typealias FavoritesSource = common.CalendarSync
