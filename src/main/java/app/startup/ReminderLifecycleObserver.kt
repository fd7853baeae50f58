package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.ReminderController

/** [kind] 1: once the screen a ReminderController is attached to is destroyed, it lets go of its context and item. */
class ReminderLifecycleObserver(private val kind: Int, private val controller: ReminderController) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        if (kind == 1) {
            controller.context = null
            controller.item = null
            controller.reminderSettings = null
        }
    }
}
