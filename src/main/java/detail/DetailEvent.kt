package detail

import android.content.Intent

/** An intent that reached the main activity, for [DetailViewModel.onEvent]. */
sealed interface DetailEvent

/** The intent that started the activity; only the first one of a task is kept. */
data class LaunchIntent(val intent: Intent) : DetailEvent

/** An intent delivered to the running activity (notification tap, link). */
data class NewIntent(val intent: Intent) : DetailEvent
