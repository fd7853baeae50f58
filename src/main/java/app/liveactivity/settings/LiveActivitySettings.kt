package app.liveactivity.settings

import preferences.StringPreference

/** App-domain setting: whether the live activity notification is offered ("true"/"false"). */
object LIVE_ACTIVITY_ENABLED : StringPreference("LiveActivityEnabled", "false")

/** App-domain setting: switches the live activity off for now while it stays configured. */
object LIVE_ACTIVITY_DISABLED : StringPreference("LiveActivityDisabled", "false")

/** App-domain setting: the item a tap on the live activity opens. */
object LiveActivityItemId : StringPreference("LiveActivityItemId", null)

/** App-domain setting: minutes before its start a favourite event already shows as on now. */
object LiveActivityInterval : StringPreference("LiveActivityInterval", "0")
