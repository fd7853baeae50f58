package schedule2

import android.view.View

import com.synotec.presents.data.model.Item

import com.synotec.source.feature.schedule.ScheduleFragment

import com.synotec.source.feature.schedule.share.exception.ImageGeneratingException

import android.widget.Toast

/**
 * payload must be the schedule state (ScheduleUiState) when type is 0 and an Item otherwise. A wrong payload throws
 * ClassCastException.
 */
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
                // A click after the fragment has lost its activity does nothing.
                val ctx = source.activity ?: return
                val shareHelper = source.scheduleShareHelper
                val state = args as ScheduleUiState
                // The schedule on show (the grid or list of the selected day) is what is shared.
                if (state.noContent) return
                try {
                    shareHelper.shareSchedule(ctx, source.binding.scheduleContainer, source.viewModel.item.title)
                } catch (e: ImageGeneratingException) {
                    Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Reading the lateinit property fails fast when it was never injected
                source.scheduleFragmentManager
                val childFragmentManager = source.childFragmentManager
                val isListFragment = childFragmentManager
                    .findFragmentByTag("SCHEDULE_LIST_FRAGMENT_TAG") != null
                val item = args as Item

                // Switches views: with the list tag present it shows the grid, with the grid tag
                // present it shows the list. With neither, the click does nothing.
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
