package app.hosts

/** The first commit's name (in ReminderController) for the user database's known hosts access. */
typealias KnownHostsDao = hosts.KnownHostDao
