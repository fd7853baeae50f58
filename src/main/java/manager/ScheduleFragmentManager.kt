package manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synotec.source.R
import javax.inject.Inject

/** Puts the timetable's grid or list child in its container, under the tag the timetable looks for. */
class ScheduleFragmentManager @Inject constructor() {
    fun showGrid(manager: FragmentManager, fragment: Fragment, onShown: () -> Unit) =
        show(manager, fragment, "SCHEDULE_GRID_FRAGMENT_TAG", onShown)

    fun showList(manager: FragmentManager, fragment: Fragment, onShown: () -> Unit) =
        show(manager, fragment, "SCHEDULE_LIST_FRAGMENT_TAG", onShown)

    private fun show(manager: FragmentManager, fragment: Fragment, tag: String, onShown: () -> Unit) {
        manager.beginTransaction().replace(R.id.scheduleContainer, fragment, tag).commitNow()
        onShown()
    }
}
