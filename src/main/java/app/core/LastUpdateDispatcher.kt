package app.core

import app.data.ApiHost
import app.sync.SyncMode
import app.sync4.SyncTimeLoader
import database.AppDatabase

/** Tells a sync where to start (the sync-mark part of the first commit's merged app.core.Dispatcher, which stays pending). */
class Dispatcher(private val database: AppDatabase) {
    /** The stored mark of the domain and host; none for an [SyncMode.INITIAL] sync. */
    fun getLastUpdate(domainId: Int, host: ApiHost, mode: SyncMode): String? =
        if (mode == SyncMode.INITIAL) null else SyncTimeLoader(database, domainId, host)()
}
