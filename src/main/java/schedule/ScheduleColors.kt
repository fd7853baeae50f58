package schedule

/** A schedule row's text colours and the highlight of an event in my schedule. */
data class ScheduleColors(val primaryColor: Int, val secondaryColor: Int, val highlightColor: Int)
