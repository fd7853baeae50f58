package app.remote

import android.content.Context
import app.security.SecureConfig
import app.widget.WidgetDataStore

/**
 * The location SDK's link to the CrowdConnected server for [accountId]; there is no such server here and the sync
 * calls nothing of it. [decode] is one of the SDK's string decoders: its strings stay hidden, it decodes nothing.
 */
class RemoteDataSource(val context: Context, val accountId: String?, val tokens: SecureConfig, val store: WidgetDataStore) {
    companion object {
        @JvmStatic
        fun decode(value: String) = value
    }
}
