/*
 * Passes its eight arguments to ScheduleRow unchanged and in the same order, so callers must give
 * them in EventsTable's column order.
 */
package app.database

import tables.ScheduleRow

/** Builds a getSchedules row from EventsTable's eight columns. */
class ScheduleRowFactory : (Long, Long, Long, String?, String?, Long?, String?, String?) -> ScheduleRow {
    override fun invoke(id: Long, itemId: Long, scheduleId: Long, startTime: String?, endTime: String?, locationId: Long?,
        lastMod: String?, lastUpdated: String?) = ScheduleRow(id, itemId, scheduleId, startTime, endTime, locationId, lastMod, lastUpdated)
}
