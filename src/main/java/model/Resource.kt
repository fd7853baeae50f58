package model

import app.widget2.WeekendCountDown
import kotlinx.serialization.Serializable

/** The my-schedule widget's state, stored per widget by [widget.MyScheduleStateDefinition]. */
@Serializable
sealed class Resource {
    /** The worker is fetching the widget's text and images. */
    @Serializable
    data object Loading : Resource()

    @Serializable
    data class Error(val message: String) : Resource()

    /** Before the weekends: the days left until each one ([countdowns] is empty when the countdown is off). */
    @Serializable
    data class Countdown(val schedule: Schedule, val countdowns: List<WeekendCountDown>) : Resource()

    /** During the weekends: the user's favourite events still to come today. */
    @Serializable
    data class Live(val schedule: Schedule, val items: List<ScheduleEntry>) : Resource()

    /** After the last weekend. */
    @Serializable
    data class Finished(val schedule: Schedule) : Resource()
}
