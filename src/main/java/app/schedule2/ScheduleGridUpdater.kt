package app.schedule2

/** ScheduleUiLambda, under the name it has where the timetable's grid collector builds it. */
typealias ScheduleGridUpdater = ScheduleUiLambda
