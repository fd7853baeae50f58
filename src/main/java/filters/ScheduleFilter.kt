package filters

/** A schedule narrowed to a stage and/or a day (null: all). */
data class ScheduleFilter(val stage: String?, val day: String?)
