/*
 * Reads and writes the AmpMessages table through Room's coroutine support. getAll maps each cursor
 * row to an InboxMessageEntity, newest sendTime first. Every write goes through one helper that
 * runs a SQL statement with bound arguments inside a transaction.
 */
package messages

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.messages.InboxMessageEntity
import java.util.concurrent.Callable

/** The user database's access to the `AmpMessages` table (Room's generated DAO shape). */
class AmpMessageDao(val db: RoomDatabase) {

    /** Every stored message, newest first. */
    suspend fun getAll(): List<InboxMessageEntity> {
        // The statement has no placeholders, so the pooled query is acquired with zero bind
        // arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM AmpMessages ORDER BY sendTime DESC", 0)
        return try {
            // The false flag runs the read outside a transaction.
            CoroutinesRoom.execute(db, false, Callable {
                // use closes the cursor when the mapping ends or throws.
                db.query(query).use { c ->
                    List(c.count) {
                        // The cursor starts before the first row, so each step of List(c.count)
                        // advances exactly one row and yields one entity per row.
                        c.moveToNext()
                        // read is stored as an integer, and any nonzero value becomes true; every
                        // entity read here gets the fixed source "AMP".
                        InboxMessageEntity(c.getString(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("title")),
                            c.getString(c.getColumnIndexOrThrow("subtitle")), c.getString(c.getColumnIndexOrThrow("text")),
                            c.getString(c.getColumnIndexOrThrow("sendTime")), c.getString(c.getColumnIndexOrThrow("url")),
                            c.getInt(c.getColumnIndexOrThrow("read")) != 0, "AMP", c.getString(c.getColumnIndexOrThrow("ctaText")))
                    }
                }
            })
        } finally {
            // Runs in finally so the pooled query goes back even when the read throws.
            query.release()
        }
    }

    /** Stores [message], replacing one with the same id. */
    suspend fun insert(message: InboxMessageEntity) = write(
        "INSERT OR REPLACE INTO AmpMessages (id,title,subtitle,text,sendTime,url,read,ctaText) VALUES (?,?,?,?,?,?,?,?)",
        message.id, message.title, message.text, message.imageUrl, message.date ?: "", message.url,
        if (message.data) 1 else 0, message.expirationDate)

    /**
     * An id with no stored row changes nothing.
     */
    suspend fun markRead(id: String) = write("UPDATE AmpMessages SET read = 1 WHERE id = ?", id)

    /**
     * Deleting an id that is not stored changes nothing.
     */
    suspend fun delete(id: String) = write("DELETE FROM AmpMessages WHERE id = ?", id)

    private suspend fun write(sql: String, vararg args: Any?) = CoroutinesRoom.execute(db, true, Callable {
        // The args array is bound to the statement's ? placeholders in order.
        db.openHelper.writableDatabase.execSQL(sql, args)
    })
}
