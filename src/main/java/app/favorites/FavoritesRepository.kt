package app.favorites

import javax.inject.Inject

/** The device's favourites as the menu screens ask about them. */
class FavoritesRepository @Inject constructor(private val manager: FavoritesSubscriptionManager) {
    fun hasFavorites(): Boolean = manager.store.load().isNotEmpty()
}
