/*
 * Room calls createQuery for the statement and bind for each SingleRecord, filling the four
 * placeholders in column order.
 */
package adapters

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import model.SingleRecord

/** Inserts one location sample into the location SDK's `Samples` table. */
class SingleRecordInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<SingleRecord>(database) {
    override fun createQuery() = "INSERT INTO `Samples` (`latitude`,`longitude`,`accuracy`,`time`) VALUES (?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: SingleRecord) {
        statement.bindDouble(1, entity.latitude)
        statement.bindDouble(2, entity.longitude)
        // bindDouble takes no null, so a missing accuracy binds SQL NULL instead.
        entity.accuracy?.let { statement.bindDouble(3, it) } ?: statement.bindNull(3)
        statement.bindLong(4, entity.time)
    }
}
