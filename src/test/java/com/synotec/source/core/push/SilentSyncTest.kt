/*
 * Sends a data-only push whose Pinpoint JSON body has action "contentchanged", then expects
 * exactly one unique work under SilentSyncManager.WORK_NAME. The test work manager runs work on a
 * synchronous executor. Once the test driver marks the constraints met, the work runs and the test
 * polls its state until it finishes. Finally the test reads item 3 through an EventRepository over
 * the app's content layer, to show that the sync wrote the updated title.
 */
package com.synotec.source.core.push

import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.EventRepository
import com.google.firebase.messaging.RemoteMessage
import com.synotec.amp.AmpApplication
import core.contentLayer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import silentsync.SilentSyncManager
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class SilentSyncTest {

    @Test
    fun aContentChangedPushRunsTheSilentSyncIntoTheContentDatabase() = ContentApiStub(File("stubs/content-api/data")).use {
        val app = ApplicationProvider.getApplicationContext<AmpApplication>()
        // Must run before the push is handled, so that the enqueue reaches the test work manager.
        // Building from the app's own configuration keeps its other settings while swapping in the
        // synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())
        val service = Robolectric.setupService(PushNotificationService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("pinpoint.jsonBody", """{"action":"contentchanged"}""") }))
        shadowOf(Looper.getMainLooper()).idle()

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SilentSyncManager.WORK_NAME).get().single()
        // In the test work manager, work with constraints stays blocked until this call.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // Polls up to 100 times, 100 ms apart. A timeout shows up below as a state other than
        // SUCCEEDED.
        for (i in 1..100) {
            if (WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state.isFinished) break
            Thread.sleep(100)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
        // The content stand-in's change to item 3 is in the content database.
        val items = EventRepository(contentLayer(app))
        assertEquals("Festival info (updated)", runBlocking { items.getItemsPage(3)!!.title })
    }
}
