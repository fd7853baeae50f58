package database

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import sql.ItemsTableQueries

/** The content database: its query groups over one [driver]. */
class AppDatabase(val driver: SqlDriver) : TransacterImpl(driver) {

    /** Items, their extra properties and relationships. */
    val itemQueries = ItemsTableQueries(driver)
}
