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

/** The settings row factory the settings select's cursor mapper holds (`AppSettingsLoader`'s), as the row adapters' case 8 casts it. */
typealias SettingsQueries = sql.SettingRowFactory

/** The item queries, which hold the extra-properties select (the row adapters' case 22). */
typealias ExtraPropertiesQueries = sql.ItemsTableQueries

/** The events queries (the row adapters' case 10). */
typealias EventQueries = sql.EventsTableQueries

/** Maps a fifteen-column item row (the row adapters' cases 11, 12). */
fun interface ItemQueries {
    fun mapRow(
        id: Long, text1: String, text2: String, text3: String, text4: String, text5: String, number1: Long?,
        number2: Long?, number3: Long?, number4: Long?, text6: String?, first: Double?, second: Double?, text7: String?,
        text8: String?,
    ): Any
}

/** Maps a nine-column item row (the row adapters' case 21). */
fun interface ItemSearchQueries {
    fun mapRow(id: Long, text1: String, text2: String, text3: String, text4: String, text5: String, number: Long,
        text6: String, text7: String): Any
}

/** Maps a seven-column relation row (the row adapters' cases 19, 20). */
fun interface RelationQueries {
    fun mapRow(number1: Long, number2: Long, number3: Long?, number4: Long, text1: String, text2: String, text3: String): Any
}

/** Maps a four-column row (the row adapters' last case). */
fun interface SyncQueries {
    fun mapRow(id: Long, text1: String, text2: String, text3: String): Any
}

/** A select taking one id (the row adapters' cases 14, 15 bind it). */
interface TagQueries {
    val id: Long?
}

/** A select taking one id (the row adapters' cases 25 to 27 bind it). */
interface FavoriteQueries {
    val id: Long?
}

/** A select taking one value or a list of ids (the row adapters' cases 24, 28 bind it). */
interface ListQueries {
    val value: Any?
}
