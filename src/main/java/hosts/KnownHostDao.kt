package hosts

import androidx.room.RoomDatabase

/** The user database's access to the `KnownHosts` table (Room's generated DAO shape; no queries in the build yet). */
class KnownHostDao(val db: RoomDatabase)
