package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds the LastUpdateTable insert's domainId, environment and mark. */
class LastUpdateBinder(private val domainId: Long, private val environment: String, private val lastUpdateAt: String) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, domainId)
        statement.bindString(2, environment)
        statement.bindString(3, lastUpdateAt)
    }
}
