package model

import kotlinx.serialization.Serializable

/**
 * What the my-schedule widget shows, as the widget item's configuration text holds it: the festival
 * ([festival], its image URLs turned into local URIs by the worker), its weekends, and the item a tap opens.
 */
@Serializable
data class Schedule(
    val festival: ScheduleEntry? = null,
    val weekends: List<Weekend> = emptyList(),
    val linkItemId: Int? = null,
)

/** One line of the widget: the festival, or a favourite event (times as the widget shows them). */
@Serializable
data class ScheduleEntry(
    val id: Int,
    val title: String,
    val subtitle: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val bannerUrl: String? = null,
)

/** A festival weekend: dates as `yyyy-MM-ddTHH:mm[:ss]` local times in [time.WeekendTimeUtils.SOURCE_ZONE]. */
@Serializable
data class Weekend(val name: String, val startDate: String, val endDate: String)
