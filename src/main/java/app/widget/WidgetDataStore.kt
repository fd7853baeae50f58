package app.widget

import android.content.Context
import javax.inject.Inject

/** When the location SDK last stored each kind of sync data (null: not this run; [readTimestamp] reads the saved one). */
class WidgetDataStore @Inject constructor() {
    @JvmField var batchTimestamp: Long? = null
    @JvmField var stateTimestamp: Long? = null
    @JvmField var extraTimestamp: Long? = null

    /** The schedule widget's role of this merged class: its time formatter ([context]) and settings ([store]). */
    @JvmField var context: Any? = null
    @JvmField var store: Any? = null

    /** Forgets the times, so the data counts as stale. */
    fun clear() {
        batchTimestamp = null
        stateTimestamp = null
        extraTimestamp = null
    }

    companion object {
        @JvmStatic
        fun readTimestamp(context: Context, key: String): Long? =
            context.getSharedPreferences("crowdconnected_sync", Context.MODE_PRIVATE).run {
                if (contains(key)) getLong(key, 0L) else null
            }
    }
}
