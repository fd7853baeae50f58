package app.features

import l4.DestinationResolver

/** A feature that keeps reminders of the schedule; it reloads them once the calendar may be used. */
interface ReminderFeature {
    fun refresh()
}

/** The registered reminder feature, if any. */
fun DestinationResolver.locateReminderFeature(): ReminderFeature? = findHandler(ReminderFeature::class.java)
