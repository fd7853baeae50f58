package app.events

/** An event a screen hands to its click handler (`app.handlers.ClickHandlerOwner2`). */
interface UiEvent
