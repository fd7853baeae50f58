package Qa

import android.content.Context

/**
 * A class that R8 placed in this short package: the first commit builds it from a context (`Qa.g_2(context)`, for
 * the notification dispatcher, app.core.Dispatcher kind 8), which cancels notifications through [e], the
 * context's notification service. No jar holds it.
 */
class g_2(context: Context) {
    @JvmField
    val e: Any? = context.getSystemService(Context.NOTIFICATION_SERVICE)
}
