package mappers

import com.squareup.sqldelight.db.SqlCursor

/** Reads a count query's single column. */
class CountMapper(private val kind: Int) : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
