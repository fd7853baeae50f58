package com.google.firebase.messaging

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

/** An upload's outcome, by [kind]: 17 logs a failed session event upload. */
class o_2(private val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) Log.w("SessionEvents", "Session event upload failed (kind $kind)", error)
    }
}
