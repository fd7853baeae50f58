package app.settings

/** An item setting named at the call ("PulseEventIDWeekend2", ...). */
class CustomConfigKey(key: String) : StringKey(key)

// The Pulse registration's item settings for weekend 1 (weekend N reads CustomConfigKey("WeekendNPulse...")).
object PulseSharedKey : StringKey("PulseSharedKey")
object PulseEventIdKey : StringKey("PulseEventID")
object PulseClientIdKey : StringKey("PulseoAuthClientID")
object PulseClientSecretKey : StringKey("PulseoAuthClientSecret")
object PulseApiUsernameKey : StringKey("PulseAPIUsername")
object PulseApiPasswordKey : StringKey("PulseAPIPassword")
