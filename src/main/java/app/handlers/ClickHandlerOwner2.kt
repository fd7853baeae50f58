package app.handlers

import app.events.UiEvent

/** Takes the UI events that `app.inbox.NotificationActionFunction` forwards. */
interface ClickHandlerOwner2 {
    fun onEvent(event: UiEvent)
}
