package runnables

import com.synotec.source.core.ui.weekendBar.WeekendBar

/** [kind] 27: scrolls [bar]'s days back to their start. */
class IndexedRunnable(private val kind: Int, private val bar: WeekendBar) : Runnable {
    override fun run() {
        if (kind == 27) bar.binding.daysList.scrollTo(0, 0)
    }
}
