package app.scheduleview

/** ScheduleFragment's name for the helper that shows the timetable's grid or list child. */
typealias ScheduleViewHelper = manager.ScheduleFragmentManager
