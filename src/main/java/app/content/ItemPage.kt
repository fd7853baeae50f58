package app.content

/** The first commit's name for a schedule page: its weekends, days and events. */
typealias ItemPage = config.ScheduleConfig
