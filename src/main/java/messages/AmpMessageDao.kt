package messages

import androidx.room.RoomDatabase

/** The user database's access to the `AmpMessages` table (Room's generated DAO shape; no queries in the build yet). */
class AmpMessageDao(val db: RoomDatabase)
