package ids

import java.util.UUID
import javax.inject.Inject

/** A new id for each Amex page event (the x-amex-event-identifier header). */
class EventIdProvider @Inject constructor() {
    fun newEventId(): String = UUID.randomUUID().toString()
}
