/*
 * Writes PlaceEntry records to the `Places` table through Room's insertion adapter: createQuery
 * gives the statement, bind fills its five placeholders from one entry, and insertAll passes a
 * whole list to the inherited insert.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.PlaceEntry

/** Inserts the places (geofences) the location SDK watches into its `Places` table. */
class RecordInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<PlaceEntry>(database) {
    /**
     * OR REPLACE overwrites a conflicting row instead of failing the insert.
     */
    override fun createQuery() =
        "INSERT OR REPLACE INTO `Places` (`id`,`name`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PlaceEntry) {
        // The id and name are bound as SQL NULL when absent.
        entity.firstText?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
        entity.secondText?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        statement.bindDouble(3, entity.firstValue)
        statement.bindDouble(4, entity.secondValue)
        statement.bindLong(5, entity.firstNumber.toLong())
    }

    fun insertAll(records: List<PlaceEntry>) = insert(records)
}
