package config

/**
 * The in-app messaging's settings: [appId] names the app in its topics' ids (`amp-messaging-<appId>-customtopics-...`).
 * Nothing in this build sets it.
 */
object MessagingConfig {
    @JvmStatic
    var appId: String = ""
}
