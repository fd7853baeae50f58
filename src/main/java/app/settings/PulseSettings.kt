package app.settings

/** App-domain setting: JSON list of the topics to show or hide by Pulse registration status ([TalneTroTopicModel]). */
object PulseSubscriptions { const val name = "PulseSubscriptions" }

/** App-domain settings: the default banner of the registration success screen. */
object DefaultBannerImageURL : StringKey("DefaultBannerImageURL")
object DefaultBannerActionURL : StringKey("DefaultBannerActionURL")

/** App-domain setting: the email domains (upper case, comma-separated) a wristband may be registered with. */
object PulseAllowedEmailDomains : StringKey("PulseAllowedEmailDomains")
