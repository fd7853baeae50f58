package transforms

import com.google.android.datatransport.Transformer
import sessions.SessionEvent

/** Turns an event into the bytes its transport uploads, by [kind]: 24 writes a [SessionEvent] as JSON. */
class EventTransformer(private val kind: Int, private val owner: Any?) : Transformer<Any?, ByteArray> {
    override fun apply(input: Any?): ByteArray = when (kind) {
        24 -> (input as SessionEvent).toJson().toByteArray(Charsets.UTF_8)
        else -> throw IllegalArgumentException("No transformer of kind $kind")
    }
}
