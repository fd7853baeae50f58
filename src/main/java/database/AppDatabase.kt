package database

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import sql.ItemsTableQueries
import sql.LastUpdateTableQueries

/** The content database: its query groups over one [driver]. */
class AppDatabase(val driver: SqlDriver) : TransacterImpl(driver) {

    /** Items, their extra properties and relationships. */
    val itemQueries = ItemsTableQueries(driver)

    /** The sync mark. */
    val queries = LastUpdateTableQueries(driver)

    /** The query groups the sync writers notify, by table: all tables are read through [itemQueries]. */
    val itemsQueries get() = itemQueries
    val appDomainSettingsQueries get() = itemQueries
    val eventsQueries get() = itemQueries
    val locationsQueries get() = itemQueries
    val keywordsQueries get() = itemQueries
}
