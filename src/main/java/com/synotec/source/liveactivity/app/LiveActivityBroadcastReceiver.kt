/*
 * Records that the user dismissed a live-activity event, then cancels the notification. The event
 * id from the intent is added as a string to the DISMISSED_EVENTS set in preferences. An intent
 * without EXTRA_EVENT_ITEM changes nothing.
 */
package com.synotec.source.liveactivity.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.liveactivity.LiveActivityManager
import provider.KeyValueStore

@AndroidEntryPoint(BroadcastReceiver::class)
internal class LiveActivityBroadcastReceiver : Hilt_LiveActivityBroadcastReceiver() {

    @Inject
    lateinit var preferences: KeyValueStore

    @Inject
    lateinit var manager: LiveActivityManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The -1 default is never stored, because the next line returns whenever the extra is
        // absent.
        val extra = intent.getIntExtra("EXTRA_EVENT_ITEM", -1)
        if (!intent.hasExtra("EXTRA_EVENT_ITEM")) return
        val dismissedEventIds = preferences.preferences.getStringSet("DISMISSED_EVENTS", null) ?: emptySet()
        synchronized(preferences.preferences) {
            val editor = preferences.preferences.edit()
            // A new set is built with plus instead of changing the stored one, and adding an id
            // already present leaves the set as it was.
            editor.putStringSet("DISMISSED_EVENTS", dismissedEventIds + extra.toString())
            editor.apply()
        }
        manager.cancelNotification()
    }

}
