package remote

/** A stored schedule entry (the stored JSON set ScheduleFlowCollector case 7 reads). */
typealias ScheduleRemoteItem = app.startup2.ScheduleRemoteItem
