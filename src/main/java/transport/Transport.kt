package transport

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.Priority

/** Where events are sent for upload (the app's data transport). */
interface TransportSource

/** How an event's payload is written: its encoding's name ("json"). */
class PayloadEncoding(val name: String) {
    fun encoding(): Encoding = Encoding.of(name)
}

enum class EventPriority(val priority: Priority) { DEFAULT(Priority.DEFAULT), VERY_LOW(Priority.VERY_LOW), HIGHEST(Priority.HIGHEST) }

/** One event to upload: its [payload], [priority] and event code (null for none). */
class TransportEvent(val payload: Any?, val priority: EventPriority, val code: Int?) {
    fun event(): Event<Any?> = when (priority) {
        EventPriority.DEFAULT -> if (code == null) Event.ofData(payload) else Event.ofData(code, payload)
        EventPriority.VERY_LOW -> if (code == null) Event.ofTelemetry(payload) else Event.ofTelemetry(code, payload)
        EventPriority.HIGHEST -> if (code == null) Event.ofUrgent(payload) else Event.ofUrgent(code, payload)
    }
}
