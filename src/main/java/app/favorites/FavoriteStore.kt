package app.favorites

import app.liveactivity.model.LiveEvent
import javax.inject.Inject

/** An item id in the favourites. */
data class FavoriteId(val id: Int)

/** Whether the item [favoriteId] is (to be) a favourite. */
data class FavoriteRequest(val favoriteId: FavoriteId, val isFavorite: Boolean)

/** Something that marks items as favourites. */
interface FavoriteItemRef {
    fun setFavorite(itemId: Int, favorite: Boolean)
}

/** The device's favourites, kept by [FavoritesSubscriptionManager]: a change is saved and published to its listeners. */
class FavoriteStore @Inject constructor(private val manager: FavoritesSubscriptionManager) {

    fun loadFavoriteIds(): List<FavoriteRequest> = manager.store.load().map { FavoriteRequest(FavoriteId(it), true) }

    fun getFavorite(id: FavoriteId): FavoriteRequest = FavoriteRequest(id, id.id in manager.store.load())

    /** Whether the live activity's [event] is still a favourite. */
    fun favoriteExists(event: LiveEvent): Boolean = getFavorite(FavoriteId(event.eventItem)).isFavorite

    fun setFavorite(request: FavoriteRequest) {
        val ids = manager.store.load().toMutableSet()
        if (request.isFavorite) ids.add(request.favoriteId.id) else ids.remove(request.favoriteId.id)
        manager.store.saveAll(ids.toList())
        manager.dataSource.publish(ids.toList())
    }
}
