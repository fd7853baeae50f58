package app.settings

/** An item's schedule id whose events its page shows when it has none of its own. */
object FallbackLinkEventsByScheduleID : StringKey("FallbackLinkEventsByScheduleID")
