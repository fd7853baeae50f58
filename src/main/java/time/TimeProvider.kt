package time

import java.time.Clock
import javax.inject.Inject

/** The current time, read from [clock] (the system clock unless set otherwise). */
class TimeProvider @Inject constructor() {

    fun currentTimeMillis(): Long = clock.millis()

    companion object {
        @JvmStatic
        var clock: Clock = Clock.systemUTC()
    }
}
