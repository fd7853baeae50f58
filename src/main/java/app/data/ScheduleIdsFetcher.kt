/*
 * Finds one event row per schedule, loads the item for each schedule concurrently in the caller's
 * scope and returns the ids of the item rows that were found.
 */
package app.data

import app.database.ScheduleRowFactory
import adapters.CursorMapper
import com.squareup.sqldelight.Query as createQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ScheduleIdsFetcher(
    private val source: EventRepository,
) {
    /**
     * awaitAll fails as soon as any load fails. Loads that return null are dropped, so the list
     * can be shorter than the number of schedules, and it keeps the order of the query rows.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<Long> {
        val queries = source.eventsQueries
        // GROUP BY scheduleId makes the query return a single row for each distinct schedule.
        val rows = createQuery(
            1467120994,
            queries.scheduleQueries,
            queries.driver,
            "Events.sq",
            "getSchedules",
            "SELECT\n    id,\n    itemId,\n    scheduleId,\n    startTime,\n    endTime,\n    locationId,\n    last_mod,\n    last_updated\nFROM EventsTable\nGROUP BY EventsTable.scheduleId",
            CursorMapper(10, ScheduleRowFactory()),
        ).executeAsList()

        // Every schedule is loaded in parallel; the ids of the loaded ones are returned.
        return rows
            .map { eventE -> coroutineScope.async { EventRepository.execute(source, null, ItemLoader(source, tables.ItemPage(eventE.scheduleId), null)) as tables.ItemRow? } }
            .awaitAll()
            .mapNotNull { loaded -> loaded?.id }
    }
}
