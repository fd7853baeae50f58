package com.synotec.source.liveactivity.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import com.synotec.amp.AmpApplication
import com.synotec.source.MainActivity
import java.io.File
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {
    private val app = ApplicationProvider.getApplicationContext<AmpApplication>()

    private fun at(time: String) { TimeProvider.clock = Clock.fixed(Instant.parse(time), ZoneOffset.UTC) }

    /** Runs the pending unique [work] now; the texts of the posted notifications after it. */
    private fun run(work: String): List<String> {
        val workManager = WorkManager.getInstance(app)
        val ids = workManager.getWorkInfosForUniqueWork(work).get().filter { !it.state.isFinished }.map { it.id }
        ids.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(it) }
        for (i in 1..600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ids.all { workManager.getWorkInfoById(it).get()?.state?.isFinished != false }) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
            "${it.extras.getString(Notification.EXTRA_TITLE)} / ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}"
        }
    }

    @Test
    fun aFavouriteOnNowIsPostedUntilItEndsOrIsDismissed() = ContentApiStub(File("stubs/content-api/data")).use {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        for (i in 1..30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // The receiver's own graph gives the app's manager; without the extra it does nothing.
        val receiver = LiveActivityBroadcastReceiver().apply { onReceive(app, Intent()) }
        // 18:30 in London on 6 July 2024: The Tides is on (18:00-19:00), its acoustic set comes next. Favouriting
        // them schedules the refresh.
        at("2024-07-06T17:30:00Z")
        listOf(10, 110).forEach { receiver.manager.config.setFavorite(FavoriteRequest(FavoriteId(it), true)) }
        for (i in 1..50) {
            if (WorkManager.getInstance(app).getWorkInfosForUniqueWork("WORK_LIVE_ACTIVITY").get().isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf("Now on stage: The Tides / Up next: The Tides (acoustic)"), run("WORK_LIVE_ACTIVITY"))
        // The re-check reposts it while it is on, and cancels it once it is over.
        assertEquals(1, run("WORK_LIVE_ACTIVITY_NOTIFICATION").size)
        at("2024-07-06T18:05:00Z")
        assertEquals(emptyList<String>(), run("WORK_LIVE_ACTIVITY_NOTIFICATION"))

        // Dismissed, The Tides is not posted again by the next refresh, which each refresh schedules.
        at("2024-07-06T17:40:00Z")
        assertEquals(1, run("WORK_LIVE_ACTIVITY").size)
        receiver.onReceive(app, Intent(app, LiveActivityBroadcastReceiver::class.java).putExtra("EXTRA_EVENT_ITEM", 10))
        assertEquals(emptyList<String>(), run("WORK_LIVE_ACTIVITY"))
    }
}
