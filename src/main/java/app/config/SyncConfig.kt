package app.config

import app.report.ErrorReporter

/** What the location SDK's sync (app.sync.DataSyncManager) is set up with: account, enabled data types, token. */
class SyncConfig(
    @JvmField val accountId: String?,
    @JvmField val errorReporter: ErrorReporter,
    @JvmField val enabledTypes: HashMap<String, Any>,
    @JvmField val version: Int,
    @JvmField val secret: String?,
    @JvmField val token: String?,
    @JvmField val deviceId: String?,
)
