package dates

import java.time.ZoneId
import java.util.TimeZone

/** The [TimeZone] of this zone (for calendars and date formats). */
fun ZoneId.toTimeZone(): TimeZone = TimeZone.getTimeZone(this)
