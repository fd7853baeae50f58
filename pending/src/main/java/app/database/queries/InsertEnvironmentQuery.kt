package app.database.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertEnvironmentQuery(
    val archiveId: Long,
    val environment: String,
    val driverVersion: String?,
) : (Any?) -> Any? {
    /**
     * Binds in 1-based parameter order. A null driverVersion is bound as SQL NULL.
     */
    override fun invoke(arg: Any?): Any? {
        val statement = arg as SqlPreparedStatement
        statement.bindLong(1, archiveId)
        statement.bindString(2, environment)
        statement.bindString(3, driverVersion)
        return Unit
    }
}
