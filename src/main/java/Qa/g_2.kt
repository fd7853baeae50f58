package Qa

import android.content.Context

/**
 * Built from a context (`Qa.g_2(context)`) for the notification dispatcher, app.core.Dispatcher kind 8, which
 * cancels notifications through [e], the context's notification service.
 */
class g_2(context: Context) {
    @JvmField
    val e: Any? = context.getSystemService(Context.NOTIFICATION_SERVICE)
}
