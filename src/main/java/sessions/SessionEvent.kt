package sessions

import org.json.JSONObject

/** An app session event: its type and fields, uploaded as one JSON object. */
class SessionEvent(val eventType: String, val fields: Map<String, Any?>) {
    fun toJson(): String = JSONObject(fields).put("event_type", eventType).toString()
}
