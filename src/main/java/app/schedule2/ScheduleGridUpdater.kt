package app.schedule2

/** The first commit's name for ScheduleUiLambda where the timetable's grid collector builds it. */
typealias ScheduleGridUpdater = ScheduleUiLambda
