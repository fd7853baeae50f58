/*
 * Asks LiveActivityManager to refresh live events and reports success once refreshLiveEvents
 * returns.
 */
package com.synotec.source.liveactivity.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.liveactivity.LiveActivityManager
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
internal class LiveActivityWorker @AssistedInject constructor(
    private val manager: LiveActivityManager,
    @Assisted context: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * The refresh's return value is ignored, and any exception it throws is not caught here.
     */
    override suspend fun doWork() = manager.refreshLiveEvents().let {
        Result.success()
    }

}
