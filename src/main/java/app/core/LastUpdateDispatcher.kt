package app.core

import analytics.events.AnalyticsEvent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.aegdata.ContentSettings
import appinfo.AppInfo
import device.DeviceIdProvider
import app.data.ApiHost
import app.location2.LastUpdateRow
import app.logging.Logger
import app.sync.SyncMode
import app.sync4.SyncTimeLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.sqldelight.Query
import dagger.hilt.android.qualifiers.ApplicationContext
import database.AppDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Tells a sync where to start, purging the content database when the stored data is not the requested
 * domain's, and logs analytics events (the sync-mark, purge and event-log parts of the
 * first commit's merged app.core.Dispatcher, which stays pending).
 */
class Dispatcher @Inject constructor(
    private val database: AppDatabase,
    @ApplicationContext private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val contentSettings: ContentSettings,
) : app.tracking.EventTracker {
    /**
     * The content sync's dispatcher as the content database's constructor (`K0.f0_2`, kind 4) builds it: over
     * [locator]'s database and application (the first commit's kind-17 constructor takes the database files, the
     * metadata queries and the locator).
     */
    constructor(files: app.bridge.CompositeHandler, queries: sql.LastUpdateTableQueries, locator: K0.f0_2) : this(
        locator.d as AppDatabase,
        (locator.b as di.AppDependencies).application,
        DeviceIdProvider((locator.b as di.AppDependencies).application),
        ContentSettings((locator.b as di.AppDependencies).application),
    )

    /** The merged class's fields (each of its roles reads its own): the schedule's mapper reads its settings here ... */
    @JvmField
    var payload: Any? = null

    /** ... its colour palette here ... */
    @JvmField
    var extra: Any? = null

    /** ... and its featured events' sort here. */
    @JvmField
    var crashReporter: Any? = null

    /**
     * LOAD_ALL always purges and returns null. LOAD_DELTA loads only the delta when the stored
     * sync row matches the requested domain and environment, and otherwise purges like LOAD_ALL.
     */
    suspend fun getLastUpdate(
        domainId: Int,
        environment: ApiHost,
        type: SyncMode
    ): String? {
        return when (type) {
            SyncMode.INITIAL -> {
                Logger.log("Purging resources and cleaning up the database to load all data as it was requested.")
                clearCachedData()
                null
            }
            SyncMode.DELTA -> {
                val queries = database.queries
                // Only the row with id 0 is read, so at most one sync record exists.
                val lastRecord = Query(
                    -848479306,
                    queries.syncTimeQueries,
                    queries.driver,
                    "LastUpdateTable.sq",
                    "getSyncTime",
                    "SELECT\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\nFROM LastUpdateTable WHERE id = 0",
                ) { LastUpdateRow(it.getLong(0)!!, it.getLong(1)!!, it.getString(2)!!, it.getString(3)) }.executeAsOneOrNull()
                if (lastRecord != null) {
                    val lastDomainId = lastRecord.domainId
                    val lastEnvironment = lastRecord.environment
                    Logger.log("Last record related to domainId: " + lastDomainId + ", environment: " + lastEnvironment)
                    val requestedEnvironment = environment.host
                    Logger.log("Requested domainId: " + domainId + ", environment: " + requestedEnvironment)
                    // Stored data belongs to the requested domain and environment, so only the delta is loaded
                    if (lastDomainId.toInt() == domainId && lastEnvironment == requestedEnvironment) {
                        return withContext(Dispatchers.IO) { SyncTimeLoader(database, domainId, environment)() }
                    }
                }
                Logger.log("Purging resources and cleaning up the database to load all data as currently stored data is for different domain or environment.")
                clearCachedData()
                null
            }
        }
    }

    /**
     * LastUpdateTable is cleared too, so the next LOAD_DELTA finds no record and purges again
     * instead of loading a delta.
     */
    suspend fun clearCachedData() {
        val queries = database.queries
        queries.driver.execute(-1920826099, "DELETE FROM AppDomainSettingsTable", 0)
        val driver = queries.driver
        driver.execute(-1920826098, "DELETE FROM ItemExtraPropertiesTable", 0)
        driver.execute(-1920826097, "DELETE FROM ItemRelationshipsTable", 0)
        driver.execute(-1920826096, "DELETE FROM ItemsTable", 0)
        driver.execute(-1920826095, "DELETE FROM EventsTable", 0)
        driver.execute(-1920826094, "DELETE FROM LocationsTable", 0)
        driver.execute(-1920826093, "DELETE FROM KeywordsTable", 0)
        driver.execute(-1920826092, "DELETE FROM ItemKeywordsTable", 0)
        driver.execute(-1920826091, "DELETE FROM LastUpdateTable", 0)
        queries.notify(994648156) { queries.syncTimeQueries }
    }

    /** Logs [event] to Firebase Analytics; its parameters go over the device info. */
    fun logEvent(event: AnalyticsEvent) {
        val userData = collectDeviceInfo()
        userData.putAll(bundleOf(*event.parameters.map { (key, value) -> key as String to value }.toTypedArray()))
        FirebaseAnalytics.getInstance(context).logEvent(event.name, userData)
        Timber.d("Log event name: " + event.name + ", action:" + userData.getString("Action") + " data:" + userData)
    }

    /** The same as [logEvent], as the map's view model and its pieces, and the menu screens, call it. */
    override fun track(event: AnalyticsEvent) = logEvent(event)
    fun post(event: AnalyticsEvent) = logEvent(event)

    /** Firebase Analytics of the app, for screens that log their own events. */
    val firebaseAnalytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(context)

    /** The device info with an event's [label] and [value]. */
    fun buildEventBundle(label: String, value: String): Bundle =
        collectDeviceInfo().apply { putString("Label", label); putString("Value", value) }

    companion object {
        /** [text] cut to Firebase's [max] characters. */
        fun sanitizeKey(max: Int, text: String): String = text.take(max)
    }

    private fun collectDeviceInfo() = Bundle().apply {
        putString("amp_device_id", deviceIdProvider.deviceId)
        putString("device_model", Build.BRAND)
        putString("app_version", AppInfo.version)
        putString("internal_version", AppInfo.versionCode.toString())
        putString("app_name", AppInfo.name)
        putString("AppDomainID", contentSettings.domainId.toString())
        putString("device_name", Build.MODEL)
        putString("os_version", Build.VERSION.RELEASE)
    }
}
