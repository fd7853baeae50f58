package app.favorite

/** An item as the user's favourites see it, under the name the shop's actions import. */
typealias FavoriteItem = favorites.FavoriteItem
