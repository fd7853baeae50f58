package app.favorites

import app.actions.Favorite
import app.liveactivity.model.LiveEvent
import com.synotec.presents.data.model.Item
import events.EventItem
import shape.ShapeAppearance
import com.synotec.source.core.db.user.UserDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import timber.log.Timber

/** An item id in the favourites. */
data class FavoriteId(val id: Int)

/** Whether the item [favoriteId] is (to be) a favourite. */
data class FavoriteRequest(val favoriteId: FavoriteId, val isFavorite: Boolean) {
    /** Kind 2, ItemCalendarLoader's once [item]'s [events] are loaded: [item] marked a favourite (saving it twice is harmless). */
    constructor(owner: ShapeAppearance, item: Item, events: List<EventItem>, domainKey: String, regionKey: String, kind: Int) :
        this(FavoriteId(item.id), true)
}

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

    /** A new sink: each request submitted to it is saved ([setFavorite]). */
    fun openSink() = Sink()
    inner class Sink { fun submit(request: FavoriteRequest) = setFavorite(request) }

    fun setFavorite(request: FavoriteRequest) {
        val ids = manager.store.load().toMutableSet()
        if (request.isFavorite) ids.add(request.favoriteId.id) else ids.remove(request.favoriteId.id)
        manager.store.saveAll(ids.toList())
        manager.dataSource.publish(ids.toList())
    }

    /** Syncs a favourite change beyond the device store; injected by Hilt. */
    @Inject
    lateinit var sync: FavoritesSync

    /** The favourite ids, now and after each change. */
    fun observeFavoriteIds(): Flow<List<Int>> =
        manager.dataSource.updates().onStart { emit(manager.store.load().toList()) }.distinctUntilChanged()

    /** [observeFavoriteIds] under the name the widget's data source calls. */
    fun itemIds() = observeFavoriteIds()

    /** Whether a favourite has a reminder in the calendar (the user database's calendar id). */
    suspend fun hasNotifications(): Boolean = sync.hasReminders()

    /** [updateFavorite] as the event screen's favourite toggle calls it. */
    suspend fun setFavorite(id: FavoriteId, isFavorite: Boolean, sync: Boolean) = updateFavorite(id, isFavorite, sync)

    /** Marks [id] as (not) a favourite; with [sync], also in the user database and on the favourites server. */
    suspend fun updateFavorite(id: FavoriteId, isFavorite: Boolean, sync: Boolean) {
        setFavorite(FavoriteRequest(id, isFavorite))
        if (sync) this.sync.send(id.id, isFavorite)
    }
}

/** A favourite change written to the user database's Favorites table and sent to the favourites server. */
class FavoritesSync @Inject constructor(private val userDatabase: UserDatabase, private val remote: FavoritesRemote) {
    suspend fun hasReminders(): Boolean = withContext(Dispatchers.IO) { userDatabase.favoritesDao().calendarIds().isNotEmpty() }

    /** A failure of the server is logged; the device keeps its mark. */
    suspend fun send(itemId: Int, isFavorite: Boolean) = withContext(Dispatchers.IO) {
        val dao = userDatabase.favoritesDao()
        if (isFavorite) dao.insert(Favorite(itemId, null, null)) else dao.delete(itemId)
        runCatching { remote.send(itemId, isFavorite) }.onFailure { Timber.w(it, "Favourite not sent") }
    }
}
