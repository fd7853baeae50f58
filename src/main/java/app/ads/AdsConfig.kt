package app.ads

/** The inbox's ads banner: whether it shows ([enabled]) and the ad it shows ([value]), from the app's settings. */
data class AdsConfig(val enabled: Boolean, val value: String?)
