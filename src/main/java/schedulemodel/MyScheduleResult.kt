package schedulemodel

import events.EventItem

/** My schedule's favourite events as last loaded. */
data class MyScheduleResult(val events: List<EventItem>)
