package actions

import androidx.room.RoomDatabase

/** The user database's access to the `Favorites` table (Room's generated DAO shape; no queries in the build yet). */
class FavoritesDao(val db: RoomDatabase)
