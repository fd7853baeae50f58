package app.settings

/** An item's live status ("LiveStatus"); `live_now` (any case) marks an item that is on now. */
object LiveStatusSetting : StringKey("LiveStatus") {
    const val LIVE_NOW = "live_now"
}
