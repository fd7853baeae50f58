package hosts

import androidx.room.RoomDatabase

/** The user database's access to the `KnownHosts` table (Room's generated DAO shape; it has no queries). */
class KnownHostDao(val db: RoomDatabase)
