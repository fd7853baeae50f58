package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** The EventsTable queries (Events.sq), in SQLDelight's generated shape. */
class EventsTableQueries(@JvmField val driver: SqlDriver) : TransacterImpl(driver) {
    internal val selectEvents = CopyOnWriteArrayList<Query<*>>()

    /** The observers of Events.sq's getSchedules. */
    @JvmField
    val scheduleQueries = CopyOnWriteArrayList<Query<*>>()

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)
}

/** At most [limit] events by start time, each with its item's name, title and image and its location's title. */
class SelectEventsQuery<out T : Any>(
    private val queries: EventsTableQueries,
    private val limit: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.selectEvents, mapper) {
    override fun execute(): SqlCursor = queries.driver.executeQuery(
        7, "SELECT e.id, e.itemId, e.scheduleId, e.startTime, e.endTime, e.locationId, i.name, i.title, i.imageUrl, " +
            "l.title FROM EventsTable e LEFT JOIN ItemsTable i ON i.id = e.itemId " +
            "LEFT JOIN LocationsTable l ON l.id = e.locationId ORDER BY e.startTime, e.id LIMIT ?", 1,
    ) { bindLong(1, limit) }
}
