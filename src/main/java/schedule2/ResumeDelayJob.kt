/*
 * Waits one second, then clears isEventOpened only if the fragment is still resumed.
 */
package schedule2

import app.schedule2.BaseScheduleFragment

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

suspend fun BaseScheduleFragment.resumeDelayJob() {
    delay(TimeUnit.SECONDS.toMillis(1L))
    if (isResumed) {
        isEventOpened = false
    }
}
