package app.scheduleview

/** The first commit's other name (in ScheduleFragment) for the helper that shows the timetable's grid or list child. */
typealias ScheduleViewHelper = manager.ScheduleFragmentManager
