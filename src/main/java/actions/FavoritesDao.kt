package actions

import androidx.room.RoomDatabase
import app.actions.Favorite

/** The user database's access to the `Favorites` table (Room's generated DAO shape). */
class FavoritesDao(val db: RoomDatabase) {
    fun insert(favorite: Favorite) = db.openHelper.writableDatabase.execSQL(
        "INSERT OR REPLACE INTO Favorites(itemId, calendarID, startTimeMillis) VALUES (?, ?, ?)",
        arrayOf<Any?>(favorite.itemId, favorite.calendarID, favorite.startTimeMillis),
    )

    fun delete(itemId: Int) = db.openHelper.writableDatabase.execSQL("DELETE FROM Favorites WHERE itemId = ?", arrayOf<Any?>(itemId))

    fun itemIds(): List<Int> = db.openHelper.readableDatabase.query("SELECT itemId FROM Favorites ORDER BY itemId").use {
        List(it.count) { _ -> it.moveToNext(); it.getInt(0) }
    }

    /** The calendar ids of the favourites put in the calendar. */
    fun calendarIds(): List<Int> = db.openHelper.readableDatabase.query("SELECT calendarID FROM Favorites WHERE calendarID IS NOT NULL").use {
        List(it.count) { _ -> it.moveToNext(); it.getInt(0) }
    }
}
