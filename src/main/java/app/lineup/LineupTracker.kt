package app.lineup

import app.core.Dispatcher
import events.EventListItem
import javax.inject.Inject

/** Logs the line-up's view: once, with the stage and day it opened on and how many event groups its weekend has. */
class LineupTracker @Inject constructor(private val dispatcher: Dispatcher) {
    fun trackLineup(stage: String?, day: String?, tracked: Boolean, eventGroups: List<EventListItem>?) {
        if (tracked) return
        dispatcher.logEvent(LineupViewEvent(stage, day, eventGroups?.size ?: 0))
    }
}

/** The line-up's view event. */
class LineupViewEvent(private val stage: String?, private val day: String?, private val eventGroups: Int) :
    app.analytics.AnalyticsEvent("lineup_view", 0) {
    override fun params(): Map<String, Any?> = mapOf("stage" to stage, "day" to day, "event_groups" to eventGroups)
}
