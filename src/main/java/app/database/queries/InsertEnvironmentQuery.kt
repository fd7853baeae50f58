/*
 * Binds an archive id, an environment name and an optional driver version to the first three
 * placeholders of a prepared statement, in that order.
 */
package app.database.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertEnvironmentQuery(
    val archiveId: Long,
    val environment: String,
    val driverVersion: String?,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(arg: SqlPreparedStatement) {
        val statement = arg
        statement.bindLong(1, archiveId)
        statement.bindString(2, environment)
        // A null driverVersion is passed on unchanged, since bindString takes a nullable string.
        statement.bindString(3, driverVersion)
    }
}
