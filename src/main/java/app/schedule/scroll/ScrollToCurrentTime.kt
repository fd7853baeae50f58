package app.schedule.scroll

import androidx.recyclerview.widget.RecyclerView
import schedule.ScheduleSnapshot

/**
 * Scrolls a day that is today to its first event not yet over; true when it scrolled, false for another day or
 * before the rows are there (the next snapshot tries again).
 */
fun scrollToCurrentTime(recyclerView: RecyclerView, snapshot: ScheduleSnapshot): Boolean {
    if (!snapshot.isToday || (recyclerView.adapter?.itemCount ?: 0) == 0) return false
    val rows = snapshot.headers + snapshot.items
    val now = System.currentTimeMillis()
    val index = rows.indexOfFirst { it.endTime > now }.takeIf { it >= 0 } ?: return false
    recyclerView.scrollToPosition(index)
    return true
}
