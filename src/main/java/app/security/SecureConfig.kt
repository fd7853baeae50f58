package app.security

import android.content.Context
import app.holder.ViewModelHolder
import app.widget.WidgetDataStore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The location SDK's access token for its server ([token], [deviceId]; the sync fills it in). [decode] is one of
 * the SDK's string decoders: its strings stay hidden, so it decodes nothing and gives back its argument.
 */
class SecureConfig {
    @JvmField var refreshing: AtomicBoolean? = null
    @JvmField var cachedValue: String? = null
    @JvmField var holder: ViewModelHolder? = null
    @JvmField var context: Context? = null
    @JvmField var token: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var store: WidgetDataStore? = null

    companion object {
        @JvmStatic
        fun decode(value: String) = value
    }
}
