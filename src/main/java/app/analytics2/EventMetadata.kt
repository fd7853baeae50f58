/*
 * Groups a session id, a numeric timestamp and a map of extra custom keys for one analytics event.
 */
package app.analytics2

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any>,
)
