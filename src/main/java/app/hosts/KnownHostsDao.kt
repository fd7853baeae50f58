package app.hosts

/** ReminderController's name for the user database's known hosts access. */
typealias KnownHostsDao = hosts.KnownHostDao
