/*
 * Bundles many small, unrelated tasks into one Runnable class. Each instance holds a numeric kind
 * plus an untyped receiver and argument, and run() casts both to the types that kind expects and
 * performs one action. Kinds 0 and 23 work with SerialExecutor: they run the wrapped task and
 * then, in a finally block, ask the executor to start the next queued task. Other kinds write
 * records in transactions, start the SDK core, evaluate JavaScript in a WebView, notify listeners
 * or adjust a tile layout. A kind paired with the wrong receiver or argument types fails with
 * ClassCastException when it runs.
 */
package app.dispatch2

import adapters.SingleRecordInsertAdapter
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintSet
import callbacks.IndexedCallback
import calls.CallHandler
import calls.PendingCall
import com.synotec.source.R
import com.synotec.source.databinding.ItemTileBinding
import com.synotec.source.feature.url.InternalUrlFragment
import common.IndexedTask
import components.LazySet
import components.OptionalProvider
import config.SdkConfig
import dao.RecordInsertAdapter
import device.KeyCodec
import height.HeightReceiver
import inject.DeferredHandler
import inject.Provider
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import jsbridge.JsValueCallback
import keys.KeyLimits
import keys.MetadataStore
import listeners.StateListener
import metadata.UserMetadata
import model.RecordBatch
import model.SingleRecord
import net.crowdconnected.android.core.database.AppDatabase
import net.crowdconnected.android.core.database.AppDatabase_Impl
import org.json.JSONObject
import perf.PerfPreferences
import prefs.SdkPreferences
import reports.ReportController
import reports.ReportWriter
import scheduling.WorkController
import script.ScriptCallback
import sdkcore.CoreServices
import sdkcore.KeySeparator
import sdkcore.SdkCore
import sparse.UpdateTarget
import androidx.room.SharedSQLiteStatement as SharedStatement
import status.StatusReporter
import support.Support
import threads.ThreadConfig
import tile.TextPlacement
import tile.TileStyle
import trackers.StateTracker
import work.ExecutionListener
import work.StartToken
import work.WorkProcessor
import workers.WorkerGroup
import workmodel.WorkId
import workmodel.WorkLauncher
import kotlin.synchronized

/** Runs one of several small tasks, chosen by [kind], on [receiver] and [argument]. */
class DispatchingRunnable(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Takes the argument first and the kind last, and only reorders them into the primary
     * constructor. For example, DispatchingRunnable(exec, task, 23) stores kind 23, receiver task
     * and argument exec.
     */
    constructor(argument: Any?, runnable: Runnable, kind: Int) : this(kind, runnable, argument)

    /**
     * Exactly one branch runs per call, and nothing is returned, so results show only as side
     * effects or thrown exceptions.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val runnable = receiver as Runnable
                val serialExecutor = argument as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    // The finally block hands control back to the executor even when the task
                    // throws. Without it, SerialExecutor.active would stay set and the queue would
                    // stall.
                    serialExecutor.scheduleNext()
                }
            }

            1 -> {
                // Replace all stored records with the new batch.
                val databaseProvider = (receiver as CoreServices).databaseProvider
                val recordDao = (databaseProvider.database as AppDatabase).r()
                val database = recordDao.database as AppDatabase_Impl
                // The thread check comes before beginTransaction, so a rejected call leaves no
                // transaction open.
                database.checkThread()
                val clearStatement = recordDao.clearStatement
                // The shared clear statement is released in the finally block even when execute
                // throws, so it can be acquired again.
                val statement = clearStatement.acquire()
                database.beginTransaction()
                try {
                    statement.execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    clearStatement.release(statement)
                }
                // Clearing and inserting are two separate transactions. If the insert fails, the
                // table is left empty rather than holding the old records.
                val insertDao = databaseProvider.database.r()
                val records = (argument as RecordBatch).records
                val insertDatabase = insertDao.database as AppDatabase_Impl
                insertDatabase.checkThread()
                insertDatabase.beginTransaction()
                try {
                    insertDao.insertAdapter.insertAll(records)
                    insertDatabase.setTransactionSuccessful()
                } finally {
                    insertDatabase.endTransaction()
                }
            }

            // If insert throws, setTransactionSuccessful is never reached, so endTransaction in
            // finally rolls the insert back.
            2 -> {
                val record = argument as SingleRecord
                val singleDao = ((receiver as CoreServices).databaseProvider.database as AppDatabase).s()
                val database = singleDao.database as AppDatabase_Impl
                database.checkThread()
                database.beginTransaction()
                try {
                    singleDao.insertAdapter.insert(record)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            // Starts the core at most once per process. When SdkCore.instance is already set, only
            // a status message is reported and config is ignored.
            3 -> {
                val config = argument as SdkConfig
                if (SdkCore.instance == null) {
                    // The instance is published before any checks run. A later failure path
                    // therefore still leaves it set, and a second call takes the already-started
                    // branch.
                    val core = SdkCore(receiver as Application, config)
                    SdkCore.instance = core
                    val preferences = core.preferences
                    val context = core.context
                    // The stored app key is loaded from SdkPreferences into the in-memory field
                    // only while that field is still null.
                    if (preferences.appKey as String? == null) {
                        preferences.appKey = SdkPreferences.getString(context, KeyCodec.decode(""))
                    }
                    val storedKey = preferences.appKey as String?
                    val appKey = core.appKey
                    // sameKey is false when no key was stored or when the stored key differs from
                    // the configured one.
                    val sameKey = storedKey != null && storedKey == appKey
                    val options = core.options
                    val statusReporter = core.statusReporter
                    val serviceState = core.serviceState
                    if (sameKey) {
                        val clock = core.clock
                        val now = clock.now()
                        val registration = preferences.readRegistration(context)
                        // 43200000 ms = 12 hours
                        val recentlyRegistered =
                            registration.valid && SdkCore.isWithin(registration.timestamp, now - 43200000L, now)
                        // Resuming without contacting the server needs a valid registration from
                        // the last 12 hours and passing permission, service and settings checks.
                        // An extra timestamp check applies only when the options contain the key
                        // tested next.
                        var canResume = false
                        // The Boolean `and` does not short-circuit, so checkPermissions runs even
                        // when the registration is stale. The `&&` operators after it do
                        // short-circuit.
                        if ((recentlyRegistered and core.checkPermissions()) && core.checkServices() && core.checkSettings()) {
                            canResume = if (!options.containsKey(UserMetadata.decode(""))) {
                                true
                            } else {
                                val checkedAt = clock.now()
                                // For example, checkedAt = 50,000,000 ms gives windowStart =
                                // 6,800,000, and that range is passed to isWithin together with
                                // the stored timestamp.
                                val windowStart = checkedAt - 43200000L
                                if (preferences.lastTimestamp as Long? == null) {
                                    preferences.lastTimestamp = SdkPreferences.getLong(context, KeyCodec.decode(""))
                                }
                                SdkCore.isWithin(preferences.lastTimestamp as Long?, windowStart, checkedAt)
                            }
                        }
                        // On resume, the service flags are set from the options and the state is
                        // activated. reportStarted is skipped when startFailed returns true, but
                        // the flags stay set.
                        if (canResume) {
                            val containsKey = options.containsKey(KeyCodec.decode(""))
                            val containsKey2 = options.containsKey(UserMetadata.decode(""))
                            serviceState.primaryEnabled = containsKey
                            serviceState.secondaryEnabled = containsKey2
                            serviceState.configured = true
                            serviceState.setActive(true)
                            if (core.startFailed()) {
                                return
                            }
                            statusReporter.reportStarted()
                            return
                        }
                    }
                    // A changed key clears the registration and linked ids, both in memory and in
                    // preferences, and then stores the new key. This makes the block below
                    // register again.
                    if (!sameKey) {
                        preferences.registrationId = null
                        SdkPreferences.remove(context, KeyCodec.decode(""))
                        preferences.linkedId = null
                        SdkPreferences.remove(context, KeyCodec.decode(""))
                        preferences.appKey = appKey
                        SdkPreferences.putString(context, KeyCodec.decode(""), appKey)
                    }
                    // Registration runs when no id is stored, either after the reset above or when
                    // the resume checks failed with the same key.
                    if (preferences.getRegistrationId(context) == null) {
                        val api = core.services.api
                        val sdkVersion = Build.VERSION.SDK_INT.toString()
                        val model = Build.MODEL.replace(KeyCodec.decode(""), UserMetadata.decode(""))
                        val payload = JSONObject()
                        var registrationId: String? = null
                        try {
                            payload.put(Support.decode(""), UserMetadata.decode(""))
                            payload.put(Support.decode(""), sdkVersion)
                            payload.put(UserMetadata.decode(""), "")
                            payload.put(Support.decode(""), model)
                            val response = api.post(payload, UserMetadata.decode(""))
                            // Only an HTTP 200 response with a body counts as success. Any other
                            // response is logged and closed, and exceptions, including JSON
                            // parsing errors, are logged. In both cases registrationId stays null.
                            if (response != null && response.code == 200 && response.body != null) {
                                val id = JSONObject(response.body!!.string()).getString(UserMetadata.decode(""))
                                response.close()
                                registrationId = id
                            } else {
                                Log.e(Support.decode(""), "Failed to register device")
                                response?.close()
                            }
                        } catch (ex: Exception) {
                            Log.e(Support.decode(""), "Failed to register device", ex)
                        }
                        // A missing id ends start-up through core.fail, before any service flag is
                        // changed.
                        if (registrationId == null) {
                            core.fail("Failed to register device")
                            return
                        }
                        preferences.registrationId = registrationId
                        SdkPreferences.putString(context, KeyCodec.decode(""), registrationId)
                    }
                    // This path activates the service only when startFailed returns false. The
                    // resume path above sets the flags first and checks afterwards.
                    if (!core.startFailed()) {
                        val containsKey = options.containsKey(KeyCodec.decode(""))
                        val containsKey2 = options.containsKey(UserMetadata.decode(""))
                        serviceState.primaryEnabled = containsKey
                        serviceState.secondaryEnabled = containsKey2
                        serviceState.configured = true
                        serviceState.setActive(true)
                        statusReporter.reportStarted()
                    }
                } else {
                    StatusReporter.report("Crowd Connected has already started")
                }
            }

            4 -> {
                val services = (receiver as SdkCore).services
                val userId = argument as String
                val cacheKey = "pinpoint_user_id" + KeySeparator.decode("") + userId
                // put stores the current time under a key made from a fixed prefix and the id, and
                // returns the time it replaced.
                val previous = services.sentAt.put(cacheKey, System.currentTimeMillis())
                // Keep the id for later when it was sent within the last 15 minutes or sending failed.
                val deferred = (previous != null && System.currentTimeMillis() - previous <= 900000L) ||
                    !services.api.sendUserProperty("pinpoint_user_id", userId)
                // Example: a previous send 600,000 ms ago is within the 900,000 ms limit, so the
                // id is queued without a network call. Because `||` short-circuits,
                // sendUserProperty runs only when no recent send is on record.
                if (deferred) {
                    val appContext = services.context.applicationContext
                    val pending = SdkPreferences.getString(appContext, KeyCodec.decode("")) ?: ""
                    val entry = "pinpoint_user_id" + KeyCodec.decode("") + userId + KeyCodec.decode("")
                    // The contains check keeps the same entry from being appended twice to the
                    // pending string.
                    if (!pending.contains(entry)) {
                        SdkPreferences.putString(appContext, KeyCodec.decode(""), pending + entry)
                    }
                }
            }

            5 -> {
                // The script returns the largest of the client and scroll heights minus the larger
                // clientTop. JsValueCallback passes that result to the IndexedCallback that wraps
                // the HeightReceiver.
                val callback = IndexedCallback(21, argument as HeightReceiver)
                (receiver as WebView).evaluateJavascript("(function() {\n  return Math.max(\n    document.documentElement.clientHeight,\n    document.body.clientHeight,\n    document.documentElement.scrollHeight,\n    document.body.scrollHeight\n  ) - Math.max(\n    document.documentElement.clientTop,\n    document.body.clientTop\n  );\n})();", JsValueCallback(callback))
            }

            // The shared preferences are opened only while the field is null and a context is
            // given; mode 0 is MODE_PRIVATE. Later calls, or calls with a null context, leave the
            // field as it is.
            6 -> {
                val perfPreferences = receiver as PerfPreferences
                val context = argument as Context?
                if (perfPreferences.sharedPreferences == null && context != null) {
                    perfPreferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            7 -> {
                // The device id is inserted by Kotlin string interpolation before the script is
                // sent. The injected script patches XMLHttpRequest.open so that each later request
                // URL gets pt_pubid appended, after "?" or "&" depending on whether a query
                // already exists.
                val deviceIdProvider = (argument as InternalUrlFragment).deviceIdProvider
                (receiver as WebView).evaluateJavascript("\n            var open = XMLHttpRequest.prototype.open;\n            XMLHttpRequest.prototype.open = function () {\n             arguments[1] = arguments[1] + (arguments[1].indexOf(\"?\") < 0 ? \"?\" : \"&\") + \"pt_pubid=${deviceIdProvider.deviceId}\"\n             open.apply(this, arguments);\n             };\n             ".trimIndent(), ScriptCallback())
            }

            9 -> {
                val handler = receiver as CallHandler
                val call = argument as PendingCall
                // Unpacks the PendingCall into its target and data for the handler.
                handler.handle(call.target, call.data)
            }

            17 -> {
                val processor = receiver as WorkProcessor
                val workId = argument as WorkId
                // Every listener is called with the work id and false while processor.lock is
                // held.
                synchronized(processor.lock) {
                    val items = processor.listeners
                    for (it in items) {
                        it.onExecuted(workId, false)
                    }
                }
            }

            18 -> {
                val optionalProvider = receiver as OptionalProvider
                val provider = argument as Provider
                // A delegate other than EMPTY means a provider was already accepted, so a second
                // call throws before changing any state.
                if (optionalProvider.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var deferredHandler: DeferredHandler
                // The pending handler is taken and cleared under the lock, but it is invoked after
                // the lock is released.
                synchronized(optionalProvider) {
                    deferredHandler = optionalProvider.handler
                    optionalProvider.handler = null
                    optionalProvider.delegate = provider
                }
                deferredHandler.handle(provider)
            }

            19 -> {
                val lazySet = receiver as LazySet
                val provider = argument as Provider
                synchronized(lazySet) {
                    // Until values exists, providers wait in pending. Afterwards, each provider is
                    // resolved at once with get() and its value is added.
                    if (lazySet.values == null) {
                        lazySet.pending.add(provider)
                    } else {
                        lazySet.values.add(provider.get())
                    }
                }
            }

            20 -> {
                (receiver as WorkController).launcher.stopWork(argument as StartToken, 3)
            }

            21 -> {
                val config = argument as ThreadConfig
                // The priority and the optional StrictMode policy apply to the current thread, and
                // they stay in effect after the wrapped task returns.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (receiver as Runnable).run()
            }

            // Uses the same run-then-scheduleNext pattern as kind 0. SerialExecutor queues this
            // kind in mode 1.
            23 -> {
                val runnable = receiver as Runnable
                val serialExecutor = argument as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }

            24 -> {
                Support.applyUpdates(receiver as UpdateTarget, argument as LongSparseArray<*>)
            }

            25 -> {
                for (next in receiver as List<StateListener>) {
                    // currentState is read again for each listener, so a change during the loop is
                    // seen by the listeners that come after it.
                    next.onStateChanged((argument as StateTracker).currentState)
                }
            }

            26 -> {
                val enabled = false
                (receiver as ReportWriter)
                    .write(argument as String, enabled)
            }

            27 -> {
                val controller = receiver as ReportController
                val userId = argument as String
                val userMetadata = controller.session.userMetadata
                // The id is sanitized with the limit 1024 before it is compared or stored.
                val sanitized = KeyLimits.sanitize(1024, userId)
                val userIdReference = userMetadata.userId
                synchronized(userIdReference) {
                    val current = userIdReference.reference
                    // A null sanitized id matches only a null stored id. Returning inside
                    // synchronized releases the lock and skips the background submit.
                    val isEqual = if (sanitized == null) {
                        current == null
                    } else {
                        sanitized == current
                    }

                    if (isEqual) {
                        return
                    }
                    // Stores the new id with its mark set to true.
                    userIdReference.set(sanitized, true)
                }
                // The background task is submitted only after the lock is released, and only when
                // the id changed.
                userMetadata.workers.background.submit(IndexedTask(28, userMetadata))
            }

            28 -> {
                val itemTileBinding = receiver as ItemTileBinding
                val sizedView = itemTileBinding.sizedView
                val referenceHeight = itemTileBinding.measuredView.height.toFloat()
                val style = argument as TileStyle
                // Example: a measured height of 400 px with a heightRatio of 0.75 gives a minimum
                // height of 300. toInt truncates any fraction.
                sizedView.minimumHeight = (referenceHeight * style.heightRatio).toInt()
                val constraintSet = ConstraintSet()
                val tileLayout = itemTileBinding.tileLayout
                constraintSet.clone(tileLayout)
                // In ConstraintSet, side 3 is TOP and side 4 is BOTTOM. For BOTTOM_INSIDE text,
                // the bottom of the tags container is tied to the top of the texts container;
                // otherwise it is tied to the bottom of the photo container.
                if (style.textPlacement === TextPlacement.BOTTOM_INSIDE) {
                    constraintSet.connect(R.id.tags_container_feed, 4, R.id.tile_texts_container_feed, 3)
                } else {
                    constraintSet.connect(R.id.tags_container_feed, 4, R.id.photo_container_feed, 4)
                }
                // applyTo copies the edited constraints back onto the layout they were cloned
                // from.
                constraintSet.applyTo(tileLayout)
            }

            else -> {
                // Any kind that has no branch of its own lands here and is treated as a list write
                // through the metadata store.
                val userMetadata = receiver as UserMetadata
                userMetadata.store.writeList(userMetadata.name, argument as List<*>)
            }
        }
    }
}
