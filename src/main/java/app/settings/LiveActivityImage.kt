package app.settings

import preferences.StringPreference

/** App-domain setting: the image shown in the live activity notification. */
object LIVE_ACTIVITY_IMAGE : StringPreference("LiveActivityImage", null)
