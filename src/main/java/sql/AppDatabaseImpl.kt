package sql

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/** The content database: its query groups over one [driver], in SQLDelight's generated shape. */
class AppDatabaseImpl(@JvmField val driver: SqlDriver) : TransacterImpl(driver) {

    /** Items, their extra properties and relationships. */
    @JvmField
    val itemQueries = ItemsTableQueries(driver)

    /** AppDomainSettings.sq: the app-domain settings. */
    @JvmField
    val appDomainSettingsQueries = QueriesImpl(driver)

    /** schema.sq: the content count. */
    @JvmField
    val schemaQueries = QueriesImpl(driver)

    /** Keywords.sq. */
    @JvmField
    val keywordQueries = KeywordsTableQueries(driver)

    /** Events.sq. */
    @JvmField
    val eventQueries = EventsTableQueries(driver)

    /** The observed query groups (their notice lists), in the generated shape. */
    internal val observedSimpleQuery = app.database.queries.ObservedSimpleQuery(this, driver)
    internal val observedFullQuery = app.database.queries.ObservedFullQuery(this, driver)

    /** The sync mark. */
    val queries = LastUpdateTableQueries(driver)

    /** [queries] under the names the content database's builder reads. */
    val metadataQueries get() = queries
    val contentQueries get() = queries

    /** The query groups the sync writers notify, by table. */
    val itemsQueries get() = itemQueries
    val eventsQueries get() = eventQueries
    val locationsQueries get() = itemQueries
    val keywordsQueries get() = itemQueries
}
