/*
 * One listener class serves two click actions, chosen by type. Type 0 shares the schedule for the
 * event in a ScheduleShareData payload. Any other type switches the child fragment between the
 * list and grid views for an Item payload. The payload is cast according to type, so a mismatched
 * payload throws ClassCastException.
 */
package schedule2

import androidx.lifecycle.viewModelScope

import android.view.View

import com.synotec.presents.data.model.Item

import com.synotec.source.feature.schedule.ScheduleFragment

class ScheduleClickListener(
    private val fragment: ScheduleFragment,
    private val payload: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val args = payload
        val source = fragment
        when (type) {
            0 -> {
                // If the fragment has no activity, the click is ignored.
                val ctx = source.activity ?: return
                val shareHelper = source.scheduleShareHelper
                val eventId = (args as ScheduleShareData).eventId
                // The share call runs in the search view model's scope and receives the last
                // selected event group.
                val scope = source.getSearchViewModel().viewModelScope
                val lastSelectedEventGroup = source.getMainViewModel().selectionStore.lastSelectedEventGroup
                shareHelper.shareSchedule(ctx, eventId, scope, lastSelectedEventGroup)
            }
            else -> {
                // Reading the lateinit property fails fast when it was never injected
                source.scheduleFragmentManager
                val childFragmentManager = source.childFragmentManager
                val isListFragment = childFragmentManager
                    .findFragmentByTag("SCHEDULE_LIST_FRAGMENT_TAG") != null
                val item = args as Item

                // A visible list switches to the grid, and a visible grid switches to the list. If
                // neither tag is found, nothing happens.
                if (isListFragment) {
                    source.showGridFragment(item)
                } else {
                    val isGridFragment = childFragmentManager
                        .findFragmentByTag("SCHEDULE_GRID_FRAGMENT_TAG") != null

                    if (isGridFragment) {
                        source.showListFragment(item)
                    }
                }
            }
        }
    }
}
