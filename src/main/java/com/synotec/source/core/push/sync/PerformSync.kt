package com.synotec.source.core.push.sync

import androidx.work.ListenableWorker
import app.logging.Logger
import app.result.ErrorResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import refresh.RefreshManager

/** The silent sync: success when the content synced, else a retry (a test run fails instead). */
suspend fun performSync(refreshManager: RefreshManager, scope: CoroutineScope, isTest: Boolean): ListenableWorker.Result {
    val result = scope.async { refreshManager.refresh() }.await()
    if (result !is ErrorResult<*>) return ListenableWorker.Result.success()
    Logger.logError(result.throwable, "Silent content sync failed.")
    return if (isTest) ListenableWorker.Result.failure() else ListenableWorker.Result.retry()
}
