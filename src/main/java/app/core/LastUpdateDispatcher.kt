package app.core

import analytics.events.AnalyticsEvent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.data.ApiHost
import app.sync.SyncMode
import app.sync4.SyncTimeLoader
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import database.AppDatabase
import javax.inject.Inject
import timber.log.Timber

/**
 * Tells a sync where to start and logs analytics events (the sync-mark and event-log parts of the
 * first commit's merged app.core.Dispatcher, which stays pending).
 */
class Dispatcher @Inject constructor(
    private val database: AppDatabase,
    @ApplicationContext private val context: Context,
) {
    /** The stored mark of the domain and host; none for an [SyncMode.INITIAL] sync. */
    fun getLastUpdate(domainId: Int, host: ApiHost, mode: SyncMode): String? =
        if (mode == SyncMode.INITIAL) null else SyncTimeLoader(database, domainId, host)()

    /** Logs [event] to Firebase Analytics; its parameters go over the device info. */
    fun logEvent(event: AnalyticsEvent) {
        val userData = collectDeviceInfo()
        userData.putAll(bundleOf(*event.parameters.map { (key, value) -> key as String to value }.toTypedArray()))
        FirebaseAnalytics.getInstance(context).logEvent(event.name, userData)
        Timber.d("Log event name: " + event.name + ", action:" + userData.getString("Action") + " data:" + userData)
    }

    private fun collectDeviceInfo() = Bundle().apply {
        putString("device_model", Build.BRAND)
        putString("app_version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        putString("device_name", Build.MODEL)
        putString("os_version", Build.VERSION.RELEASE)
    }
}
