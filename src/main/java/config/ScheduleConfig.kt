package config

/** The first commit's name for the schedule's weekends as the weekend bar shows them. */
typealias ScheduleConfig = barconfig.WeekendBarConfig
