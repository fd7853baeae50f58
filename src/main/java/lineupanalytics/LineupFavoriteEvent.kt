package lineupanalytics

/** The line-up's favourite event (one slot of a tile), under the name the tile's favourite action builds. */
typealias LineupFavoriteEvent = app.analytics.LineupUserFavoriteEvent
