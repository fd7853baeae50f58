package silentsync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.synotec.source.core.push.sync.SilentSyncWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.serialization.json.Json

/** Starts the background content sync a silent `contentchanged` push asks for. */
class SilentSyncManager @Inject constructor(@ApplicationContext private val context: Context) {
    val json = Json { ignoreUnknownKeys = true }

    /** Enqueues one [SilentSyncWorker] (replacing a waiting one); it runs once the network is up unless [isTest]. */
    fun triggerSync(isTest: Boolean) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (isTest) NetworkType.NOT_REQUIRED else NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequestBuilder<SilentSyncWorker>().setConstraints(constraints).build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        const val WORK_NAME = "silent_content_sync"
    }
}
