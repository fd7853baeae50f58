package sdkcore

import androidx.room.RoomDatabase

/** The location SDK's database. */
class DatabaseProvider(val database: RoomDatabase)

/** The location SDK's services that its background tasks use. */
class CoreServices(val databaseProvider: DatabaseProvider)
