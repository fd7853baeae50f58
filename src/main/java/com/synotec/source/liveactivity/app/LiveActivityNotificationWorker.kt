/*
 * Decides whether the live-event notification should be shown. It reads LIVE_EVENT and an optional
 * UP_NEXT_EVENT from the work input and checks whether the live event is a favorite. The
 * notification is shown only for a favorite that has not expired at the TimeProvider's current
 * time; otherwise it is cancelled. The work fails only when LIVE_EVENT is missing.
 */
package com.synotec.source.liveactivity.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.hilt.work.HiltWorker
import favorites.FavoriteStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.runBlocking
import app.liveactivity.LiveActivityManager
import schedule.isExpired
import serialization.readEvent
import app.coroutines.DispatcherProvider
import time.TimeProvider

@HiltWorker
internal class LiveActivityNotificationWorker @AssistedInject constructor(
    private val manager: LiveActivityManager,
    private val favoritesRepository: FavoriteStore,
    private val timeProvider: TimeProvider,
    private val dispatchers: DispatcherProvider,
    @Assisted context: Context,
    @Assisted private val params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // With no live event the work fails without cancelling any notification already shown.
        val liveEvent = params.inputData.readEvent("LIVE_EVENT") ?: return Result.failure()
        // May be null; it is passed to showNotification unchanged.
        val upNextEvent = params.inputData.readEvent("UP_NEXT_EVENT")
        // The favorite lookup runs on the io dispatcher and its Boolean result is awaited before
        // the decision below.
        val isFavorite = runBlocking(dispatchers.io) {
            favoritesRepository::favoriteExists.invoke(liveEvent)
        }
        // Both conditions must hold: a favorite that has expired, or a non-favorite, falls through
        // to cancellation.
        if (isFavorite && !liveEvent.isExpired(timeProvider.currentTimeMillis())) {
            manager.showNotification(liveEvent, upNextEvent)
            return Result.success()
        }

        // Cancelling also counts as success, so WorkManager treats both branches as completed
        // work.
        manager.cancelNotification()
        return Result.success()
    }
}
