package app.sync

/** How a sync starts: [INITIAL] from nothing (the bundled content), [DELTA] from the stored mark. */
enum class SyncMode { INITIAL, DELTA }
