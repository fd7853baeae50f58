package favorites

/** Other names for the favourites store and its ids (app.favorites). */
typealias FavoriteStore = app.favorites.FavoriteStore
typealias FavoriteId = app.favorites.FavoriteId
