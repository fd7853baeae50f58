/*
 * A callable with two jobs chosen by arity: case 0 syncs a notification through a
 * StartupViewModel, and any other value forwards a UI event to a ClickHandlerOwner2.
 */
package app.inbox

import androidx.lifecycle.viewModelScope
import app.events.UiEvent
import app.handlers.ClickHandlerOwner2
import com.synotec.core.features.navigation.types.InboxNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationActionFunction(private val arity: Int, private val fragment: Any) :
    (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (arity) {
            0 -> {
                val notification = param as InboxNotification
                val startupViewModel = fragment as StartupViewModel
                // Runs on Dispatchers.IO within viewModelScope, so the sync is cancelled if the
                // view model is cleared.
                startupViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = ProcessNotificationContinuation(startupViewModel, notification)
                )
            }

            else -> {
                val event = param as UiEvent
                (fragment as ClickHandlerOwner2).onEvent(event)
            }
        }
    }
}
