package app.content

/** Another name for a schedule page: its weekends, days and events. */
typealias ItemPage = config.ScheduleConfig
