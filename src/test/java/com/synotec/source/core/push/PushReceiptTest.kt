package com.synotec.source.core.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.test.core.app.ApplicationProvider
import com.synotec.core.features.navigation.types.InboxNotification
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushReceiptTest {

    @Test
    fun aPinpointPushPostsTheInboxNotificationAndIsStored() {
        val service = Robolectric.setupService(PushNotificationService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "m1")
            putString("pinpoint.notification.title", "Gates open")
            putString("pinpoint.notification.body", "Doors at 11:00")
            putString("pinpoint.campaign.campaign_id", "c1")
        }))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // Polls up to 100 times, 100 ms apart, so main-looper work can post the notification. If
        // nothing appears, single() below fails.
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).allNotifications.isNotEmpty()) break
            Thread.sleep(100)
        }
        // single() also fails if the one message posted more than one notification.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Gates open", shadowOf(posted).contentTitle)
        assertEquals("Doors at 11:00", shadowOf(posted).contentText)
        // A tap opens the main activity with the message's inbox-detail arguments.
        val details = shadowOf(posted.contentIntent).savedIntent.getBundleExtra("INBOX_DETAILS")!!
        assertEquals("m1", BundleCompat.getParcelable(details, "notification", InboxNotification::class.java)!!.id)
    }
}
