package schedulelist

/** Other names for the schedule's list adapter ([schedule.ScheduleListAdapter]). */
typealias ScheduleListAdapter = schedule.ScheduleListAdapter

/** My schedule's name for the list's colours ([schedule.ScheduleListColors]). */
typealias ScheduleTileColors = schedule.ScheduleListColors
