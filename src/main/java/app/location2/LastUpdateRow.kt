package app.location2

/** The LastUpdateTable row: the sync mark of a domain and environment. */
data class LastUpdateRow(val id: Long, val domainId: Long, val environment: String, val lastUpdateAt: String?)
