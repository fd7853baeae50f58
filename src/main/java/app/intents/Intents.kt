package app.intents

import android.content.Context
import android.content.Intent

/** True when some activity on the device can handle [intent]. */
fun canHandleIntent(context: Context, intent: Intent): Boolean =
    context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
