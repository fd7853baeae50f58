/*
 * Turns each emitted list of favorite ids into one ScheduleSnapshot for a single event group and
 * passes it to a downstream collector. EventItemMapper acts as a FlowCollector. On every emission
 * it rebuilds a ScheduleEntry for each event in the group, flags the favorites and gathers
 * featured entries into a second, sorted list. The repository's dispatcher supplies the
 * normalizer, palette and sorter used along the way. Nothing is kept between emissions, so each
 * favorites change produces a complete new snapshot.
 */
package app.events3

import app.core.Dispatcher
import app.core.dispatch.ItemUtils
import app.data.KeywordNormalizer
import app.flags.CrashReporter
import app.repository.ScheduleRepository
import app.colors.ColorPalette
import app.colors.ColorResolver
import app.settings.EventFallbackImage
import app.settings.EventFeaturedSectionName
import app.settings.DisplayAddToScheduleButton
import app.settings.HideArtistImageSetting
import app.settings.IsEventFeaturedSetting
import app.settings.ScheduleEventSubtitleSetting
import com.synotec.presents.data.model.Item
import events.DayHeader
import events.EventListItem
import schedule.ScheduleEntry
import schedule.ScheduleSnapshot
import schedule.SortBy
import kotlinx.coroutines.flow.FlowCollector

class EventItemMapper(
    private val downstream: FlowCollector<ScheduleSnapshot>,
    private val repository: ScheduleRepository,
    private val rootItem: Item,
    private val eventGroup: EventListItem,
    private val folderItems: List<Item>?,
    private val sortBy: SortBy,
    private val sections: List<String>,
) : FlowCollector<List<Int>> {

    /**
     * An entry is marked favorite when the event's itemId appears in favoriteIds. An empty list
     * leaves every entry unfavorited.
     */
    override suspend fun emit(favoriteIds: List<Int>) {
        val colorMapper = repository.dispatcher

        // Get featured section name
        val featuredSectionName = rootItem.extraProperties[EventFeaturedSectionName.name]

        // Map events
        val events = mutableListOf<ScheduleEntry>()
        // Featured entries are the same objects added to events, so a featured event appears in
        // both lists of the snapshot.
        val featuredEvents = mutableListOf<ScheduleEntry>()

        eventGroup.eventItems.forEach { eventItem ->
            // Get subtitle from item property, cut at a word boundary after 65 characters
            val subtitleValue = eventItem.item?.let { item ->
                val subtitle = ItemUtils.getStringProperty(item, ScheduleEventSubtitleSetting.KEY, null)
                // Blank or whitespace-only subtitles become null here and end up as an empty
                // string in the entry.
                subtitle?.trim()?.takeIf { s -> s.isNotEmpty() }?.let { clean ->
                    if (clean.length > 65) {
                        // For an 80-character subtitle with its last space inside the first 65
                        // characters at index 60, the result is the first 60 characters plus an
                        // ellipsis. With no space in that range, the cut falls at 65.
                        val truncated = clean.substring(0, 65)
                        val lastSpace = truncated.lastIndexOf(' ')
                        truncated.substring(0, if (lastSpace == -1) 65 else lastSpace) + "…"
                    } else clean
                }
            }

            // Both casts throw ClassCastException if the dispatcher holds a different type.
            val adState = eventItem.resolveAdState(colorMapper.payload as KeywordNormalizer)

            // Get hideArtistImage from item property (default false)
            val hideArtistImage = eventItem.item?.let { item ->
                HideArtistImageSetting.INSTANCE.isEnabled(item, null)
            } ?: false

            // Determine title
            val eventTitle = if (adState.hideTitle) null else eventItem.event.title

            // Get fallback image from root item
            val fallbackImage = ItemUtils.getStringProperty(rootItem, EventFallbackImage, null)

            // Replace spacer.gif with fallback
            val coverImageUrl = if (eventItem.event.imageUrl.endsWith("spacer.gif")) {
                // This may be null when the root item has no fallback image.
                fallbackImage
            } else {
                eventItem.event.imageUrl
            }

            // Find matching favorite ID
            val folderItem = folderItems?.firstOrNull { it.name == eventItem.event.name }
            // The first folder child whose name equals the event name wins on duplicates. The id
            // stays null when folderItems is null or nothing matches.
            val extractedFavoriteId = folderItem?.id

            // Map to ScheduleEntry
            val scheduleEntry = ScheduleEntry(
                eventId = eventItem.event.itemId,
                uniqueId = eventItem.event.eventId,
                title = eventTitle ?: "",
                subtitle = subtitleValue ?: "",
                coverImageUrl = coverImageUrl,
                favoriteId = extractedFavoriteId,
                scheduledAtMillis = eventItem.event.startAtMillis,
                endAtMillis = eventItem.event.endAtMillis,
                location = eventItem.event.location?.title ?: "",
                adConfig = adState,
                displayAddToScheduleButton = DisplayAddToScheduleButton.isEnabled(rootItem, null),
                hideArtistImage = hideArtistImage,
                isFavorite = favoriteIds.contains(eventItem.event.itemId),
                pathUrl = rootItem.path,
                colorConfig = ColorResolver.resolveColors(
                    rootItem,
                    colorMapper.extra as ColorPalette,
                    colorMapper.payload as KeywordNormalizer
                )
            )

            // Add to regular events
            events.add(scheduleEntry)

            // Check if featured
            val featuredValue = eventItem.item?.let { item ->
                IsEventFeaturedSetting.INSTANCE.isEnabled(item, null)
            }
            // An event counts as featured only when the root item also names a featured section.
            // Otherwise the featured list stays empty.
            if (featuredValue == true && featuredSectionName != null) {
                featuredEvents.add(scheduleEntry)
            }
        }

        // Sort featured events
        val sortedFeaturedEvents = (colorMapper.crashReporter as CrashReporter).sortItems(featuredEvents)

        // isToday is true only for a DayHeader group whose today flag is set.
        val snapshot = ScheduleSnapshot(
            scheduleEntries = events,
            featuredSectionEvents = sortedFeaturedEvents,
            sortBy = sortBy,
            isToday = eventGroup is DayHeader && eventGroup.today,
            featuredSectionName = featuredSectionName,
            sections = sections
        )

        downstream.emit(snapshot)
    }
}
