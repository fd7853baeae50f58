package gridview

import com.synotec.source.feature.schedule.grid.view.ScheduleGridView

/** Redraws the grid [view] (posted to the UI thread). */
class GridViewRunnable(private val kind: Int, private val view: ScheduleGridView) : Runnable {
    override fun run() = view.invalidate()
}
