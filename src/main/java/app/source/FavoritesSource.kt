package app.source

/** Something that holds the favourites store a favourite change is saved to. */
interface FavoritesSource {
    val favoriteStore: Any?
}
