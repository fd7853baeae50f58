package com.synotec.source.liveactivity.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.liveactivity.LiveActivityManager

internal class LiveActivityWorker(
    private val manager: LiveActivityManager,
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Reports success whatever refreshLiveEvents returns, so a completed run is never retried.
     */
    override suspend fun doWork() = manager.refreshLiveEvents().let {
        Result.success()
    }

}
