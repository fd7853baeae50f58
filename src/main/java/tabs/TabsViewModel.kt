package tabs

import app.schedule.ScheduleFlowCollector
import events.EventListItem
import kotlinx.coroutines.flow.MutableStateFlow

/** A tab row's tabs and the one selected. */
data class TabState(val tabs: List<Any?>, val selected: Int?)

/** The timetable's day tabs: the days on show and the one to select. */
class TabsViewModel {
    val state = MutableStateFlow(TabState(emptyList(), null))

    /** [selected] while it is one of [tabs], else the first tab (none without tabs). */
    fun resolveSelectedTab(tabs: List<Any?>, selected: Int?): Int? =
        selected?.takeIf { it in tabs.indices } ?: if (tabs.isEmpty()) null else 0

    /**
     * Before the tabs were [initialized], selects the day a link asked for ([day], by title) among [days]; after that
     * the user's choice stays. [stage] narrows nothing here: the weekend bar's stage filter applies it.
     */
    suspend fun updateTabs(stage: String?, day: String?, initialized: Boolean, days: List<EventListItem>) {
        if (initialized || day == null) return
        val requested = days.indexOfFirst { it.title == day || it.displayTitle() == day }.takeIf { it >= 0 } ?: return
        ScheduleFlowCollector(17, this, requested).emit(days)
    }
}
