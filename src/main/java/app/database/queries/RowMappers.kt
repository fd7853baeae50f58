package app.database.queries

/** Maps a four-column row (two ids, a text and an optional text). */
fun interface ItemRowMapper {
    fun map(id: Long, itemId: Long, text: String, extra: String?): Any
}

/** Maps a nine-column location row. */
fun interface LocationRowMapper {
    fun map(id: Long, itemId: Long, text: String, first: Double, second: Double, a: String, b: String, c: String, d: String): Any
}

/** The item select by id; its binder sets [sql.SelectItemByIdQuery.id]. */
typealias SelectByIdQuery<T> = sql.SelectItemByIdQuery<T>

/** A select of one item's rows; its binder sets [sql.ItemsTableQueries.ParamQuery.itemId]. */
typealias SelectByItemQuery<T> = sql.ItemsTableQueries.ParamQuery<T>
