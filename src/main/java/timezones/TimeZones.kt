package timezones

import java.util.TimeZone

object TimeZones {
    /** The zone [id] names (GMT for an unknown id, as TimeZone gives it). */
    fun toTimeZone(id: String): TimeZone = TimeZone.getTimeZone(id)
}
