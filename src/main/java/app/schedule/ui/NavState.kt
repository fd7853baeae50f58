package app.schedule.ui

/** The top bar's navigation actions, under the name the timetable's toolbar passes them by. */
typealias NavState = common.NavigatorAction
