package app.attributes

import app.settings.StringKey

// Item attributes (extra properties) that the rich-content mapper reads.

object SubtitleAttribute : StringKey("subTitle")

object ImageAttribute : StringKey("Image")

/** The opacity of a tile's image, a number from 0 to 1. */
object ImageOpacityAttribute : StringKey("ImageOpacity")

/** When a live event is on: its start and end times. */
object ScheduleAttribute : StringKey("Schedule")

typealias LiveStatusAttribute = app.settings.LiveStatusSetting

/** Item types (lower case) that the rich-content menu maps. */
object ItemTypeNames {
    const val LIVE_EVENT = "liveevent"
}
