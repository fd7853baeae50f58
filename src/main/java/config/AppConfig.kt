package config

/** The app's build configuration: debug logging is off unless the build (or a run) turns it on. */
object AppConfig {
    @JvmStatic
    var isLoggingEnabled: Boolean = false
}
