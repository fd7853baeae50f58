package tasks

import app.dispatch2.SerialExecutor
import com.synotec.source.core.ui.weekendBar.WeekendBar

/**
 * Kind 9: runs [runnable] for the serial executor [owner], then lets it start its next task.
 * Kind 27: scrolls the weekend bar [owner]'s days back to their start.
 */
class IndexedRunnable(val kind: Int, val owner: Any?, val runnable: Runnable?, val flag: Boolean) : Runnable {
    constructor(kind: Int, owner: Any?) : this(kind, owner, null, false)

    override fun run() {
        if (kind == 27) {
            (owner as WeekendBar).binding.daysList.scrollTo(0, 0)
            return
        }
        try {
            runnable?.run()
        } finally {
            (owner as SerialExecutor).scheduleNext()
        }
    }
}
