package app.favorites

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The device's favourites as the menu screens ask about them. */
class FavoritesRepository @Inject constructor(private val manager: FavoritesSubscriptionManager) {
    fun hasFavorites(): Boolean = manager.store.load().isNotEmpty()

    /** The favourites as rows, as the tile list reads them. */
    val dao = Dao()

    inner class Dao {
        /** The stored favourites, then each list published. */
        fun getAll(): Flow<List<Favorite>> =
            manager.dataSource.updates().onStart { emit(manager.store.load().toList()) }.map { ids -> ids.map(::Favorite) }
    }

    data class Favorite(val itemId: Int)

    /** Publishes the stored favourites again, so that their observers reload. */
    fun refresh() = manager.dataSource.publish(manager.store.load().toList())
}
