package app.liveevents

import app.menu.MenuItem2
import java.util.Date

/** A live event that is on now, with the times of its schedule. */
data class LiveScheduleItem(override val id: Int, val times: List<Date>) : MenuItem2
