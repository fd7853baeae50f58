package schedule

/** A grid's or list's day on show, under the name the schedule's search lambda imports. */
typealias ScheduleViewModel = scheduledata.ScheduleViewModel
