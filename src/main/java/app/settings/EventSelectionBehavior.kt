package app.settings

/**
 * Setting "EventSelectionBehavior" of an event item: what selecting the event opens. "event"
 * opens the event itself, an `internal://<id>` link opens that item instead, and anything else
 * (or no value) opens nothing.
 */
object EventSelectionBehavior : StringKey("EventSelectionBehavior")
