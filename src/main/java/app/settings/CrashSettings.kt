package app.settings

import android.content.Context
import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

object IoUtils {
    /** Closes [closeable], logging [message] when that fails. */
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}

/** The crash reporter's thread pools. */
class WorkerPool(val network: Worker = Worker()) {
    class Worker(val executor: ExecutorService = Executors.newSingleThreadExecutor())
}

/** The settings request of an app install. */
class SettingsRequest(val instanceId: String)

/** Parsed settings, valid until [expiresAt] (ms). */
class CrashlyticsSettings(val json: JSONObject, val expiresAt: Long)

/** Parses settings, and caches them in [file]; they expire [cacheDuration] ms after [now]. */
class SettingsStore(val file: File, private val cacheDuration: Long = 3_600_000L, private val now: () -> Long = System::currentTimeMillis) {
    fun parse(json: JSONObject) = CrashlyticsSettings(json, json.optLong("expires_at", now() + cacheDuration))
}

/** The crash reporter's settings: fetched through [fetch], parsed, cached and published. */
class SettingsManager(
    val context: Context,
    val request: SettingsRequest,
    val parser: SettingsStore,
    val cache: SettingsStore,
    private val fetch: () -> JSONObject?,
) {
    val currentSettings = AtomicReference<Any?>()
    val settingsTask = AtomicReference(app.tasks.CompletionSource())

    fun fetchSettingsJson(): JSONObject? = fetch()

    companion object {
        @JvmStatic
        fun logSettings(json: JSONObject, message: String) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", message + json)
        }
    }
}
