package schedule

import com.synotec.presents.data.model.Item
import events.AdState

/**
 * One event as the grid and the list draw it, as EventItemMapper builds it (its ScheduleEntry):
 * the event's item ([eventId]) and own id ([uniqueId]), its times and stage, what the rows hide ([adConfig]), the
 * folder item of the same name that opens in its place ([favoriteId]), its favourite mark and its colours.
 */
data class ScheduleTile(
    val eventId: Int,
    val uniqueId: Int,
    val title: String,
    val subtitle: String,
    val coverImageUrl: String?,
    val favoriteId: Int?,
    val scheduledAtMillis: Long,
    val endAtMillis: Long,
    val location: String,
    val adConfig: AdState,
    val displayAddToScheduleButton: Boolean,
    val hideArtistImage: Boolean,
    val isFavorite: Boolean,
    val pathUrl: String?,
    val colorConfig: TileTheme,
    val item: Item? = null,
) {
    val id: Int get() = eventId
    val startTime: Long get() = scheduledAtMillis
    val endTime: Long get() = endAtMillis
    val stage: String get() = location

    /** The item an event request opens in the event's place (the folder item of its name), else the event's own. */
    val openedItemId: Int? get() = favoriteId

    /** The event screen shows the item's events. */
    val showEvents: Boolean get() = true

    // The list row's names (ScheduleItemBinder).
    val theme: TileTheme get() = colorConfig
    val hideImage: Boolean get() = hideArtistImage
    val imageUrl: String? get() = coverImageUrl
    val flags: AdState get() = adConfig
    val description: String get() = location
    val showCalendarButton: Boolean get() = displayAddToScheduleButton
    val isInCalendar: Boolean get() = isFavorite
}

/** EventItemMapper's name for [ScheduleTile]. */
typealias ScheduleEntry = ScheduleTile

/** A tile's colours and shape: its background (a gradient when the two ends differ), corners (dp) and image. */
data class TileTheme(
    val backgroundColor: Int,
    val gradientStart: Int,
    val gradientEnd: Int,
    val cornerRadius: Float,
    val defaultImageUrl: String?,
    val titleHeight: Int,
)
