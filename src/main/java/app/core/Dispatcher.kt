/*
 * Packs several unrelated jobs into one class. Each Dispatcher carries a kind tag and three
 * untyped slots, payload, helper and extra, and each method casts those slots to the types it
 * needs. A method therefore works only on a dispatcher whose slots were filled for it, and
 * otherwise fails with a ClassCastException. The sync path runs loadData, which either reads the
 * stored sync row and hands off to SyncTimeLoader or wipes every table through clearCachedData.
 * The analytics path builds a device-info Bundle, merges the event's parameters over it and logs
 * it to Firebase Analytics, while cancelNotification looks up an active notification by its title
 * and text.
 */
package app.core

import analytics.events.AnalyticsEvent

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.service.notification.StatusBarNotification

import K0.f0_2

import app.bridge.CompositeHandler
import app.colors.ColorPalette
import app.data.ApiHost
import app.data.KeywordNormalizer
import app.database.queries.ItemRowMapper
import app.database.queries.MultiCaseLambda
import app.flags.CrashReporter
import app.inbox.InboxUiConfig
import app.location2.LastUpdateRow
import app.logging.Logger
import app.navigation.IntentProvider
import app.notify.QueryListProvider
import app.sync.SyncMode
import app.sync4.SyncTimeLoader
import app.tracking.EventTracker

import appinfo.AppInfo

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor


import device.DeviceIdProvider

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sql.LastUpdateTableQueries

import timber.log.Timber

class Dispatcher : EventTracker {
    /**
     * Set once at construction. No method here checks it before casting the slots, so the slot
     * contents alone decide whether a call succeeds.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a CompositeHandler for kind 17, an InboxUiConfig for kind 8 and a KeywordNormalizer
     * for kind 18, and collectDeviceInfo casts it to Context.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Holds the LastUpdateTableQueries for kind 17, an IntentProvider for kind 8 and a
     * CrashReporter for kind 18, and collectDeviceInfo casts it to DeviceIdProvider.
     */
    @JvmField
    var helper: Any? = null

    /**
     * Holds the f0_2 for kind 17, which clearCachedData hands to its background step, and the
     * Qa.g_2 for kind 8, whose e field cancelNotification casts to NotificationManager. It holds
     * the ColorPalette for kind 18, and logEvent casts it to FirebaseAnalytics.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Leaves all three slots null, so they must be filled before any method that casts them is
     * called.
     */
    constructor(kind: Int) {
        this.kind = kind;
    }

    /**
     * Accepts any kind with any slot contents. For logEvent to work, payload must be a Context,
     * helper a DeviceIdProvider and extra a FirebaseAnalytics.
     */
    constructor(payload: Any?, helper: Any?, extra: Any?, kind: Int) {
        this.kind = kind;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }

    /**
     * loadData reads the queries through the handler's delegate, while clearCachedData uses the
     * helper directly.
     */
    constructor(payload: CompositeHandler?, helper: LastUpdateTableQueries, extra: f0_2) {
        this.kind = 17;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }

    constructor(payload: InboxUiConfig?, helper: IntentProvider, extra: Qa.g_2?) {
        this.kind = 8;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }

    /**
     * The parameter order differs from the slot order: the KeywordNormalizer goes into payload and
     * the ColorPalette into extra.
     */
    constructor(colorPalette: ColorPalette, helper: CrashReporter?, adsProvider: KeywordNormalizer) {
        this.kind = 18;
        this.payload = adsProvider;
        this.helper = helper;
        this.extra = colorPalette;
    }

    /**
     * Answers null after any purge, and otherwise gives back whatever SyncTimeLoader returns.
     */
    suspend fun loadData(
        domainId: Int,
        environment: ApiHost,
        type: SyncMode
    ): Any? {
        return when (type) {
            SyncMode.LOAD_ALL -> {
                Logger.log("Purging resources and cleaning up the database to load all data as it was requested.")
                clearCachedData()
                null
            }
            SyncMode.LOAD_DELTA -> {
                val kvDb = this.payload as CompositeHandler
                val mapper = ItemRowMapper(::LastUpdateRow)
                val queries = kvDb.delegate as LastUpdateTableQueries
                val listeners = queries.syncTimeQueries
                // Case 3 maps the four columns through mapper; it never answers null.
                @Suppress("UNCHECKED_CAST")
                val rowMapper = MultiCaseLambda(3, mapper) as (SqlCursor) -> Any
                // Reads only the row with id 0. executeAsOneOrNull gives null when the table is
                // empty, for example right after clearCachedData, and that sends the call to the
                // purge below.
                val lastRecord = Query(
                    -848479306,
                    listeners,
                    queries.driver,
                    "LastUpdateTable.sq",
                    "getSyncTime",
                    "SELECT\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\nFROM LastUpdateTable WHERE id = 0",
                    rowMapper
                ).executeAsOneOrNull() as LastUpdateRow?
                if (lastRecord != null) {
                    val lastDomainId = lastRecord.domainId
                    val lastEnvironment = lastRecord.environment
                    Logger.log("Last record related to domainId: " + lastDomainId + ", environment: " + lastEnvironment)
                    // The stored environment is compared with the host string, not with the
                    // ApiHost object.
                    val requestedEnvironment = environment.host
                    Logger.log("Requested domainId: " + domainId + ", environment: " + requestedEnvironment)
                    // Stored data belongs to the requested domain and environment, so only the delta is loaded
                    if (lastDomainId.toInt() == domainId && lastEnvironment == requestedEnvironment) {
                        // The loader runs on the IO dispatcher, and its result becomes loadData's
                        // answer.
                        return withContext(Dispatchers.IO) { SyncTimeLoader(kvDb, domainId, environment)() }
                    }
                }
                Logger.log("Purging resources and cleaning up the database to load all data as currently stored data is for different domain or environment.")
                clearCachedData()
                null
            }
        }
    }

    /**
     * Deletes all rows of nine tables, LastUpdateTable included. Until a row with id 0 is written
     * again, every LOAD_DELTA call finds no sync row and purges.
     */
    suspend fun clearCachedData() {
        val queries = this.helper as LastUpdateTableQueries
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
        // Runs after all the deletes, so listeners of the queries that QueryListProvider(6,
        // queries) supplies are told only once the tables are already empty.
        queries.notify(994648156, QueryListProvider(6, queries))

        val serviceLocator = this.extra as f0_2
        // withContext suspends until the o5.a_2 block returns on the Default dispatcher, so the
        // purge is not finished before that step is.
        withContext(Dispatchers.Default, o5.a_2(serviceLocator, null))
    }

    /**
     * The event's parameters are merged over the device-info bundle, so a parameter that shares a
     * key with a device field replaces that field.
     */
    fun logEvent(event: AnalyticsEvent) {
        val userData = collectDeviceInfo()
        val parameters = event.parameters as Map<*, *>
        // Each value goes through a typed put on a PersistableBundle, so only the types handled
        // below are accepted and any other type throws.
        val bundle = PersistableBundle(parameters.size)

        for (entry in parameters.entries) {
            val key = entry.key as String
            val value = entry.value
            // A null value is kept under its key as a null String instead of being dropped.
            if (value == null) {
                bundle.putString(key, null as String?)
            } else if (value is Boolean) {
                bundle.putBoolean(key, value)
            } else if (value is Double) {
                bundle.putDouble(key, value)
            } else if (value is Int) {
                bundle.putInt(key, value)
            } else if (value is Long) {
                bundle.putLong(key, value)
            } else if (value is String) {
                bundle.putString(key, value)
            } else if (value is PersistableBundle) {
                bundle.putPersistableBundle(key, value)
            } else if (value is BooleanArray) {
                bundle.putBooleanArray(key, value)
            } else if (value is DoubleArray) {
                bundle.putDoubleArray(key, value)
            } else if (value is IntArray) {
                bundle.putIntArray(key, value)
            } else if (value is LongArray) {
                bundle.putLongArray(key, value)
            } else {
                // An object array passes only if its component type is String or a subtype. For
                // example, an Array<Int> throws with java.lang.Integer in the message.
                if (value !is Array<*>) {
                    val canonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Unsupported value type " + canonicalName + " for key \"" + key + "\"")
                }

                val componentType = value.javaClass.componentType!!
                if (!String::class.java.isAssignableFrom(componentType)) {
                    val canonicalName = componentType.canonicalName
                    throw IllegalArgumentException("Unsupported value array type " + canonicalName + " for key \"" + key + "\"")
                }
                bundle.putStringArray(key, value as Array<String>)
            }
        }
        userData.putAll(bundle)
        val analytics = this.extra as FirebaseAnalytics
        val eventName = event.name
        val client = analytics
        client.logEvent(eventName, userData)
        // Action is read from the merged bundle, so it prints null unless the event supplied an
        // Action parameter.
        Timber.d("Log event name: " + event.name + ", action:" + userData.getString("Action") + " data:" + userData)
    }

    /**
     * Cancels the first active notification whose title and text both match, case-sensitively. A
     * notification without a title or text never matches non-null arguments, and if nothing
     * matches the call does nothing.
     */
    fun cancelNotification(title: String, text: String) {
        val notificationManager = (this.extra as Qa.g_2).e as NotificationManager
        val notifications = notificationManager.activeNotifications
        var matchingNotification: StatusBarNotification? = null
        for (notification in notifications) {
            val extras = notification.notification.extras
            if (extras.getString("android.title").equals(title, false)
                && extras.getString("android.text").equals(text, false)
            ) {
                matchingNotification = notification
                break
            }
        }

        if (matchingNotification != null) {
            // Both the tag and the id are passed, because a notification is identified by that
            // pair.
            notificationManager.cancel(matchingNotification.tag, matchingNotification.id)
        }
    }

    /**
     * Fetches versionName from the PackageManager on every call, using the app's own package name.
     */
    fun collectDeviceInfo(): Bundle {
        val versionName = (this.payload as Context).getPackageManager().getPackageInfo((this.payload as Context).getPackageName(), 0).versionName
        val userData = Bundle()
        userData.putString("amp_device_id", (this.helper as DeviceIdProvider).deviceId)
        userData.putString("device_model", Build.BRAND)
        userData.putString("app_version", versionName)
        userData.putString("internal_version", AppInfo.versionCode.toString())
        userData.putString("app_name", AppInfo.name)
        userData.putString("AppDomainID", AppInfo.domain.toString())
        userData.putString("device_name", Build.MODEL)
        userData.putString("os_version", Build.VERSION.RELEASE)
        return userData
    }

    /**
     * The date and time use the default locale and time zone, with a 12-hour clock and an AM/PM
     * marker. Label holds the event name cleaned by sanitizeKey, so for example "Add To Cart"
     * becomes "AddToCart".
     */
    fun buildEventBundle(eventName: String, label: String?): Bundle {
        val date = SimpleDateFormat("dd/M/yyyy").format(Date())
        val time = SimpleDateFormat("hh:mm:ss aa").format(Date())
        val userData = collectDeviceInfo()
        userData.putString("Label", sanitizeKey(100, eventName))
        userData.putString("amp_item_id", label)
        userData.putString("EventLoggedDate", date)
        userData.putString("EventLoggedTime", time)
        return userData
    }

    /** The sync mark the sync job pages from: [loadData]'s answer (none after a purge). */
    suspend fun getLastUpdate(domainId: Int, environment: ApiHost, type: SyncMode): String? =
        loadData(domainId, environment, type) as String?

    /** [logEvent] under the names the map and the menus call it by (the map hands this on as its tracker). */
    override fun track(event: AnalyticsEvent) = logEvent(event)

    /**
     * Does the same as track, without the override.
     */
    fun post(event: AnalyticsEvent) = logEvent(event)

    /** An analytics dispatcher's Firebase Analytics, for the views that log bundles of their own. */
    val firebaseAnalytics: FirebaseAnalytics
        get() = this.extra as FirebaseAnalytics

    /** A notification dispatcher's (kind 8) inbox config and launch-intent provider, as the Marketing Cloud intent handler reads them. */
    val inboxConfig: Any?
        get() = this.payload

    /**
     * Returns the helper slot uncast.
     */
    val intentProvider: Any?
        get() = this.helper

    /** A schedule mapper's (kind 18) sorter of featured events, under the name the event mapper reads. */
    val crashReporter: Any?
        get() = this.helper

    companion object {
        /**
         * Starts as null and is never assigned in this class, so anything reading it must handle
         * null.
         */
        @JvmField
        var instance: Dispatcher? = null

        /**
         * @param maxLength is the maximum length of the returned string from this function
         * @param name is the key string which needs to be modified
         * */
        @JvmStatic
        fun sanitizeKey(maxLength: Int, name: String): String {
            var name = name
            // Spaces are removed before hyphens are replaced, then the result is cut to maxLength.
            // For example, "my-event name" becomes "my_eventname", and a 120-character result
            // keeps its first 100 characters when maxLength is 100.
            name = name.replace(" ", "")
            name = name.replace("-", "_")
            return if (name.length > maxLength) name.substring(
                0,
                maxLength
            ) else name // Truncate to maxLength
        }
    }
}
