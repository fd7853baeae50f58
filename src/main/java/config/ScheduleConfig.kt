package config

/** Another name for the schedule's weekends as the weekend bar shows them. */
typealias ScheduleConfig = barconfig.WeekendBarConfig
