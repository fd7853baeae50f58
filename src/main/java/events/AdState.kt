package events

/** Which parts of an event a list shows. */
data class AdState(
    val shouldShowDate: Boolean,
    val shouldShowTime: Boolean,
    val shouldShowLocation: Boolean,
    val shouldShowTitle: Boolean,
    val shouldShowEndTimes: Boolean,
) {
    // resolveAdState fills the date/time/location/title flags from the Hide* settings: true hides that part.
    val hideDate: Boolean get() = shouldShowDate
    val hideTime: Boolean get() = shouldShowTime
    val hideTitle: Boolean get() = shouldShowTitle

    /** An event whose date or times are hidden can't be put in a calendar. */
    val isExcluded: Boolean get() = hideDate
    val isDisabled: Boolean get() = hideTime

    /** The widget opens an event that shows its date and times. */
    val allowed: Boolean get() = !isExcluded && !isDisabled

    /** A schedule row's description is the event's stage. */
    val hideDescription: Boolean get() = shouldShowLocation
}
