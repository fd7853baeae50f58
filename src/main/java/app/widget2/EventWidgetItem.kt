package app.widget2

/** An event as the schedule widget lists it: its item, title, stage, formatted times and whether it may be opened. */
data class EventWidgetItem(
    val itemId: Int,
    val title: String,
    val location: String,
    val startTime: String,
    val endTime: String,
    val allowAccess: Boolean,
)
