package metadata

import java.util.concurrent.atomic.AtomicMarkableReference
import keys.MetadataStore
import workers.WorkerGroup

/** A session's user metadata ([name] is the session id); a marked [userId] is not stored yet. */
class UserMetadata(val name: String, val store: MetadataStore, val workers: WorkerGroup) {
    val userId = AtomicMarkableReference<String?>(null, false)

    companion object {
        /** One of the location SDK's string decoders: its strings stay hidden, so it decodes nothing. */
        @JvmStatic
        fun decode(value: String) = value
    }
}
