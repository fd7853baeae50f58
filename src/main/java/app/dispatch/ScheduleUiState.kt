package app.dispatch

/** The flow collector's name for [schedule2.ScheduleUiState]. */
typealias ScheduleUiState = schedule2.ScheduleUiState
