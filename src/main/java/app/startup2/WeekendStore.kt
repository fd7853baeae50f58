package app.startup2

import events.Weekend

/** The weekend last chosen in a weekend bar, kept for the activity's screens (the line-up's favourite events read it). */
class WeekendStore {
    var lastSelectedWeekend: Weekend? = null
}
