// These lines of the first commit's app/startup/TrackingLiveData.kt can't compile; the rest of the file is built at
// src/main/java/app/startup/TrackingLiveData.kt. They wait here:
// - onActive/onInactive of the WRAPPING mode: a copy of androidx.lifecycle's MediatorLiveData, whose source entries
//   (`androidx.lifecycle.W_2`, with the source LiveData in `d`) are MediatorLiveData's private Source class: no public
//   class serves them.
package app.startup

import androidx.lifecycle.W_2
import app.collections.SourceMap

open class TrackingLiveData {

    /**
     * Sources are observed forever only while active and are removed in onInactive, so they do not
     * outlive the active period.
     */
    override fun onActive() {
        if (mode == Mode.WRAPPING) {
            for (entry in store as SourceMap) {
                val value = (entry as Map.Entry<*, *>).value as W_2
                value.d.observeForever(value)
            }
        }
    }

    override fun onInactive() {
        if (mode == Mode.WRAPPING) {
            for (entry in store as SourceMap) {
                val value = (entry as Map.Entry<*, *>).value as W_2
                value.d.removeObserver(value)
            }
        }
    }
}
