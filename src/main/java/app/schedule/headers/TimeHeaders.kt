package app.schedule.headers

import schedule.ScheduleSnapshot
import schedule2.ScheduleTimeFormatter

/** My schedule list's section label of each row (its featured section first): "at 16:00", by the row's start time. */
fun buildTimeHeaders(snapshot: ScheduleSnapshot, formatter: ScheduleTimeFormatter, at: String): ArrayList<String> =
    ArrayList((snapshot.headers + snapshot.items).map { "$at ${formatter.aegDateTimeFormatter.formatTime(it.startTime)}" })
