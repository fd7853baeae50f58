package content

/** A content entry the shell opens: the remote item whose page is requested. */
typealias ContentEntry = app.startup2.ScheduleRemoteItem
