package scheduleviewmodel

/** Another name for the grid's styling. */
typealias ScheduleGridInput = schedule2.ScheduleGridConfig
