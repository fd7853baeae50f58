/*
 * Runs a silent content sync as a WorkManager job built by Hilt assisted injection, delegating the
 * work to performSync with the injected RefreshManager.
 */
package com.synotec.source.core.push.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import refresh.RefreshManager
import app.coroutines.DispatcherProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class SilentSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dispatchers: DispatcherProvider,
    private val refreshManager: RefreshManager
) : CoroutineWorker(context, params) {
    /**
     * Runs on Dispatchers.Default; passing the withContext scope means coroutines that performSync
     * starts there finish before doWork returns its Result.
     */
    override suspend fun doWork(): Result =
        withContext(Dispatchers.Default) {
            performSync(
                refreshManager = refreshManager,
                scope = this,
                isTest = false
            )
        }
}
