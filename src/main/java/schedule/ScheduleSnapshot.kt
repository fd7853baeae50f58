package schedule

/** The order of a day's schedule entries. */
enum class SortBy { NAME, TIME }

/**
 * A day of the schedule as the grid and the list show it (EventItemMapper builds one per favourites change): its
 * entries, those of its featured section ([featuredSectionName]), their order and whether the day is today.
 */
data class ScheduleSnapshot(
    val scheduleEntries: List<ScheduleEntry>,
    val featuredSectionEvents: List<ScheduleEntry>,
    val sortBy: SortBy,
    val isToday: Boolean,
    val featuredSectionName: String?,
    val sections: List<String>,
) {
    /** The entries in the day's order. */
    val items: List<ScheduleTile>
        get() = if (sortBy == SortBy.NAME) scheduleEntries.sortedBy { it.title.lowercase() } else scheduleEntries.sortedBy { it.startTime }

    /** The featured section's entries: the list shows them after the day ... */
    val additionalItems: List<ScheduleTile> get() = featuredSectionEvents

    /** ... and my schedule's list before it. */
    val headers: List<ScheduleTile> get() = featuredSectionEvents

    /** The entries by start time (the grid places them by time). */
    fun sorted(): List<ScheduleTile> = scheduleEntries.sortedBy { it.startTime }

    /** The stages of the day's entries (the grid's columns), in [sorter]'s order. */
    fun sortWith(sorter: Comparator<String>): List<String> = scheduleEntries.map { it.stage }.distinct().sortedWith(sorter)

}
