package favorites

import app.data.ItemQueries
import app.favorites.FavoritesSubscriptionManager
import device.DeviceIdProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The favourites of the app's user (this device: its favourites are kept by [manager] and sent under its id). */
class UserFavorites @Inject constructor(
    private val manager: FavoritesSubscriptionManager,
    private val items: ItemQueries,
    private val deviceIds: DeviceIdProvider,
) {
    suspend fun currentUserId(): String = deviceIds.deviceId

    /** The user's favourite items, again on every change. */
    fun observeFavorites(userId: String): Flow<List<FavoriteItem>> =
        manager.dataSource.updates().onStart { emit(manager.store.load().toList()) }.map { ids ->
            ids.mapNotNull { items.getItemsPage(it) }.map { FavoriteItem(it.id, it.title, it.itemType, true) }
        }
}
