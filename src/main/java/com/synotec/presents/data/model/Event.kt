package com.synotec.presents.data.model

/**
 * One scheduled performance of an item. [itemId] is the item it belongs to; [name], [title] and
 * [imageUrl] come from that item. Times are epoch milliseconds.
 */
data class Event(
    val eventId: Int,
    val itemId: Int,
    val scheduleId: Long,
    val name: String,
    val title: String,
    val imageUrl: String,
    val startAtMillis: Long,
    val endAtMillis: Long,
    val location: Location?,
)
