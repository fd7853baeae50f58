package schedulelist

/** The first commit's other names for the schedule's list adapter ([schedule.ScheduleListAdapter]). */
typealias ScheduleListAdapter = schedule.ScheduleListAdapter
