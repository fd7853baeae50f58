package analytics

/** A favourite turned on or off from a screen, under the name the tile screen's click action imports. */
typealias FavoriteToggledEvent = analytics.events.ItemUserFavoriteEvent
