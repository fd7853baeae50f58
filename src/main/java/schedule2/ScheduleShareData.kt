package schedule2

/** What the timetable's share button shares: the festival event whose schedule is drawn. */
interface ScheduleShareData {
    /** The id of the item whose weekends the schedule shows. */
    val eventId: Int
}
