package app.richcontent2

import app.favorites.FavoriteId
import app.favorites.FavoritesRepository

/** Holds a screen's store ([instance]: the favourites) for the view models that share it. */
class ComponentHolder(val instance: Any) {
    /** Has the held favourites tell their observers again (after [source] changed). */
    suspend fun refresh(source: FavoriteId) = (instance as FavoritesRepository).refresh()
}
