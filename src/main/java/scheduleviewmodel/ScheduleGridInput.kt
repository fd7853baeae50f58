package scheduleviewmodel

/** The first commit's name for the grid's styling. */
typealias ScheduleGridInput = schedule2.ScheduleGridConfig
