/*
 * Reports whether a schedule filter narrows by stage or day.
 */
package remote

import filters.ScheduleFilter

/** The schedule's filters. */
class ScheduleSyncManager {
    fun hasFilterApplied(filter: ScheduleFilter): Boolean = filter.stage != null || filter.day != null
}
