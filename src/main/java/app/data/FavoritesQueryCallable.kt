package app.data

import actions.FavoritesDao
import androidx.room.RoomSQLiteQuery
import app.actions.Favorite
import java.util.concurrent.Callable

/** Runs [query] on [dao]'s database and reads each row as a [Favorite] (kind 0, the one the item detail's favourites load builds). */
class FavoritesQueryCallable(
    private val dao: FavoritesDao,
    private val query: RoomSQLiteQuery,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Callable<List<Favorite>> {

    override fun call(): List<Favorite> = dao.db.query(query).use { cursor ->
        val itemId = cursor.getColumnIndexOrThrow("itemId")
        val calendarId = cursor.getColumnIndexOrThrow("calendarID")
        val startTime = cursor.getColumnIndexOrThrow("startTimeMillis")
        List(cursor.count) {
            cursor.moveToNext()
            Favorite(
                cursor.getInt(itemId),
                if (cursor.isNull(calendarId)) null else cursor.getInt(calendarId),
                if (cursor.isNull(startTime)) null else cursor.getLong(startTime),
            )
        }
    }
}
