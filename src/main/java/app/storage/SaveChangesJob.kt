package app.storage

import app.content.ContentType
import app.remote.Change
import app.remote.SyncedItem
import app.sync3.JsonTableWriter
import database.AppDatabase

/**
 * Saves one page of changes in one transaction: deletions first, then each content type's
 * records through its [JsonTableWriter], then [onSaved] (the sync mark). A failure rolls it all back.
 */
class SaveChangesJob(
    val database: AppDatabase,
    private val deleted: Map<String, List<Change>>,
    private val updated: Map<String, List<Any>>,
    private val onSaved: () -> Unit,
) {
    /**
     * The app config item and location rows take: none, as the rows' binder reads only the record's columns and
     * timestamps.
     */
    val config: Any? = null

    fun run() = database.transaction {
        for ((type, changes) in deleted) {
            val table = ContentType.of(type)?.table ?: continue
            changes.forEach { change -> database.driver.execute(null, "DELETE FROM $table WHERE id = ?", 1) { bindLong(1, change.id) } }
        }
        for ((type, records) in updated) {
            val writer = JsonTableWriter(this@SaveChangesJob, ContentType.of(type)?.ordinal ?: continue)
            records.forEach { (it as SyncedItem).let { item -> writer(item.payload, item.lastModified, item.updateTime) } }
        }
        onSaved()
    }
}
