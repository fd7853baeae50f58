package app.db.entity

import androidx.room.RoomDatabase

/** The location SDK's sync-state writer on [database]; [kind] is the table it writes. */
class EntityAdapter(val database: RoomDatabase, val kind: Int)
