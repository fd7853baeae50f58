package com.synotec.presents.data.model

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

/**
 * The columns of one events-query row (EventsTable joined with its item and location) that
 * [mapToEvent] reads. The query's row class implements it.
 */
interface EventRecord {
    val id: Long
    val itemId: Long
    val scheduleId: Long
    val startTime: String?
    val endTime: String?
    val locationId: Long?
    val itemName: String?
    val itemTitle: String?
    val itemImageUrl: String?
    val locationTitle: String?
}

/**
 * Builds an [Event] from a row, or null when the row cannot give one: a start or end time that
 * does not parse, or no joined item (no title). The location is set only when the row has both
 * its id and its title.
 */
fun mapToEvent(row: EventRecord): Event? {
    val start = parseTimeMillis(row.startTime) ?: return null
    val end = parseTimeMillis(row.endTime) ?: return null
    val title = row.itemTitle ?: return null
    val locationId = row.locationId
    val locationTitle = row.locationTitle
    return Event(
        eventId = row.id.toInt(),
        itemId = row.itemId.toInt(),
        scheduleId = row.scheduleId,
        name = row.itemName ?: title,
        title = title,
        imageUrl = row.itemImageUrl.orEmpty(),
        startAtMillis = start,
        endAtMillis = end,
        location = if (locationId != null && locationTitle != null) Location(locationId.toInt(), locationTitle) else null,
    )
}

/**
 * Reads a stored time as epoch milliseconds: a plain number is taken as milliseconds, otherwise
 * ISO-8601 with offset ("2024-06-01T18:00:00+02:00"), an instant ("...Z") or a local date-time
 * read as UTC. Anything else gives null.
 */
internal fun parseTimeMillis(value: String?): Long? {
    val text = value?.trim()
    if (text.isNullOrEmpty()) return null
    text.toLongOrNull()?.let { return it }
    return try {
        OffsetDateTime.parse(text).toInstant().toEpochMilli()
    } catch (_: DateTimeParseException) {
        try {
            Instant.parse(text).toEpochMilli()
        } catch (_: DateTimeParseException) {
            try {
                LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli()
            } catch (_: DateTimeParseException) {
                null
            }
        }
    }
}
