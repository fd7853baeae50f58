package app.mappers

import com.squareup.sqldelight.db.SqlCursor

/** Maps a one-column probe row to its first column's text ([kind] names the probe). */
class FixedMapper(val kind: Int) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = cursor.getString(0).orEmpty()
}
