package app.presents.home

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
    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType, "showEvents" to showEvents, "linkEventsByNamesFallback" to linkEventsByNamesFallback, "fallbackLinkEventsByScheduleId" to fallbackLinkEventsByScheduleId)
}
