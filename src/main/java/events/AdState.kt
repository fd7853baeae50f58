package events

/** Which parts of an event a list shows. */
data class AdState(
    val shouldShowDate: Boolean,
    val shouldShowTime: Boolean,
    val shouldShowLocation: Boolean,
    val shouldShowTitle: Boolean,
    val shouldShowEndTimes: Boolean,
)
