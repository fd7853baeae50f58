package app.sync

/** How a sync starts (the names app.core.Dispatcher reads): [LOAD_ALL] purges and loads everything, [LOAD_DELTA] from the stored mark. */
enum class SyncMode { LOAD_ALL, LOAD_DELTA }
