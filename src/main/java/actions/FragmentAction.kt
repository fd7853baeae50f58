package actions

import com.synotec.source.feature.schedule.ScheduleFragment
import events.EventListItem

/** A screen's callback; [kind] 24: the timetable's weekend bar picked a day. */
class FragmentAction(private val kind: Int, private val fragment: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 24) (fragment as ScheduleFragment).onEventGroupSelected(value as EventListItem)
    }
}
