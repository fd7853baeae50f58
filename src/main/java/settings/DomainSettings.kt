package settings

import app.data.EventRepository

/** The app-domain settings by lower-case name, read from [repository] on first use (ActionThunk kind 24). */
class DomainSettings(val repository: EventRepository) {
    val settingsMap = LinkedHashMap<String, String?>()
}
