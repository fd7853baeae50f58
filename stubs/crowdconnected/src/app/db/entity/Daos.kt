// Stand-in DAOs of the CrowdConnected SDK's database (the SDK is not served).
package app.db.entity

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import adapters.SingleRecordInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import dao.RecordInsertAdapter
import app.model.ItemType

/** The uploads waiting for the SDK's server. */
class PendingDao(@JvmField val __db: RoomDatabase) {
    fun insert(type: String, payload: String?, createdAt: Long) = __db.openHelper.writableDatabase.insert("Pending",
        SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("type", type); put("payload", payload); put("createdAt", createdAt) })

    companion object {
        /** A stored `type` back to its kind (Room's enum converter). */
        @JvmStatic
        fun toItemType(value: String) = ItemType.valueOf(value.uppercase())
    }
}

/** The location samples the SDK has taken. */
class SampleDao(@JvmField val __db: RoomDatabase) {
    val database = __db
    val insertAdapter = SingleRecordInsertAdapter(__db)

    fun insert(latitude: Double, longitude: Double, accuracy: Double?, time: Long) = __db.openHelper.writableDatabase.insert("Samples",
        SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
            put("latitude", latitude); put("longitude", longitude); put("accuracy", accuracy); put("time", time)
        })
}

/** The places (geofences) the SDK watches; the server that sends them is not here, so none are stored. */
class PlaceDao(@JvmField val __db: RoomDatabase) {
    val database = __db
    val clearStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM `Places`"
    }
    val insertAdapter = RecordInsertAdapter(__db)
}


/** The SDK's Room type converters; the beacon insert adapter inlines its beacon-type conversion. */
class Converters
