package app.presents.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the event screen. */
data class EventFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val showEvents: Boolean,
    val linkEventsByNamesFallback: Boolean,
    val fallbackLinkEventsByScheduleId: Long,
) : NavArgs {
    /** The event-load flags under the names ActionThunk kind 5 reads; -1 is no schedule id. */
    val highlighted get() = showEvents
    val expanded get() = linkEventsByNamesFallback
    val eventId get() = fallbackLinkEventsByScheduleId

    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType, "showEvents" to showEvents, "linkEventsByNamesFallback" to linkEventsByNamesFallback, "fallbackLinkEventsByScheduleId" to fallbackLinkEventsByScheduleId)

    companion object {
        /** The arguments in [bundle]; all are required but the schedule id (-1 when absent). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): EventFragmentArgs {
            fun <T> required(key: String): T = requireNotNull(bundle.get(key)) { "Required argument \"$key\" is missing" } as T
            return EventFragmentArgs(required("item"), required("navigationType"), required("showEvents"),
                required("linkEventsByNamesFallback"), bundle.getLong("fallbackLinkEventsByScheduleId", -1L))
        }
    }
}
