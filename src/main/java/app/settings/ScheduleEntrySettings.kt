package app.settings

import keys.BooleanKey

/** The schedule's item settings (keys: their names). */
object EventFallbackImage : StringKey("EventFallbackImage")

/** The title of the day's featured section; no title, no featured section. */
object EventFeaturedSectionName : StringKey("EventFeaturedSectionName")

/** Whether the schedule rows show the add-to-my-schedule (favourite) button. */
object DisplayAddToScheduleButton : BooleanKey("DisplayAddToScheduleButton", true)
