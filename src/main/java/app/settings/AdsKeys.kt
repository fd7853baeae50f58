package app.settings

/** The app-domain setting that turns the inbox's ads banner on ("true"). */
object AdsFlagKey : StringKey("AdsEnabled")

/** The app-domain setting naming the ad the inbox's banner shows. */
object AdsValueKey : StringKey("AdsValue")
