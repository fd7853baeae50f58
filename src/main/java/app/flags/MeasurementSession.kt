package app.flags

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.util.Log

/**
 * The app's measurement client (`com.google.firebase.messaging.g_2`'s session and logger kinds run on it): one per
 * process, with its logger and its session manager. Events stay on the device: they are kept in
 * [ClientSessionHandler.events] and written to the log.
 */
class AppMeasurementContext private constructor(context: Context) {
    val logger = SessionLogger("FA")
    var enabled = true
    private val sessions = SessionManager(this, SessionPreferences(
        context.getSharedPreferences("measurement_session", Context.MODE_PRIVATE)), ClientSessionHandler(logger))

    fun isEnabled(): Boolean = enabled

    fun sessionController(): SessionManager = sessions

    companion object {
        @Volatile private var instance: AppMeasurementContext? = null

        fun getInstance(context: Context, options: Any?, id: Long?): AppMeasurementContext =
            instance ?: synchronized(this) { instance ?: AppMeasurementContext(context.applicationContext).also { instance = it } }

        /** Throws when a component was not created. */
        fun ensureInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

/** Writes at one log priority under the logger's tag. */
class LogLevelWriter(private val tag: String, private val priority: Int) {
    fun log(message: String?) { Log.println(priority, tag, message.toString()) }
    fun logValue(value: Any?, message: String?) = log("$message: $value")
    fun logTwoValues(message: String?, first: Any?, second: Any?) = log("$message: $first, $second")
    fun logThreeValues(message: String?, first: Any?, second: Any?, third: Any?) = log("$message: $first, $second, $third")
}

class SessionLogger(tag: String) {
    val debugWriter = LogLevelWriter(tag, Log.DEBUG)
    val verboseWriter = LogLevelWriter(tag, Log.VERBOSE)
    val infoWriter = LogLevelWriter(tag, Log.INFO)
    val errorWriter = LogLevelWriter(tag, Log.ERROR)
    val warningWriter = LogLevelWriter(tag, Log.WARN)

    /** Errors and warnings from the measurement service, and those not reported on. */
    val remoteErrorWriter = LogLevelWriter("$tag-remote", Log.ERROR)
    val unreportedErrorWriter = LogLevelWriter("$tag-unreported", Log.ERROR)
    val remoteWarningWriter = LogLevelWriter("$tag-remote", Log.WARN)
    val unreportedWarningWriter = LogLevelWriter("$tag-unreported", Log.WARN)
}

/** What can log through a [SessionLogger]. */
interface EventDispatcher {
    fun logger(): SessionLogger
}

/** One stored session value. */
class SessionValue<T>(private val read: () -> T, private val write: (T) -> Unit) {
    fun get(): T = read()
    fun set(value: T) = write(value)
}

/** The session's stored state; a session expires after [timeoutMillis] without activity. */
class SessionPreferences(prefs: SharedPreferences, private val timeoutMillis: Long = 30 * 60 * 1000L) {
    val lastActiveTime = SessionValue({ prefs.getLong("last_active", 0L) }) { prefs.edit().putLong("last_active", it).apply() }
    val pendingSessionStart = SessionValue({ prefs.getBoolean("pending_start", false) }) {
        prefs.edit().putBoolean("pending_start", it).apply()
    }
    val sessionId = SessionValue({ prefs.getLong("session_id", 0L) }) { prefs.edit().putLong("session_id", it).apply() }
    val sessionReferrer = SessionValue<String?>({ prefs.getString("session_referrer", null) }) {
        prefs.edit().putString("session_referrer", it).apply()
    }

    fun isSessionExpired(time: Long): Boolean = time - lastActiveTime.get() > timeoutMillis
}

/** Runs the client's sessions: [context] is its [AppMeasurementContext]. */
class SessionManager(val context: Any, private val preferences: SessionPreferences, private val events: ClientSessionHandler) :
    EventDispatcher {
    override fun logger(): SessionLogger = (context as AppMeasurementContext).logger
    fun preferences(): SessionPreferences = preferences
    fun eventLogger(): ClientSessionHandler = events

    fun checkOnWorkerThread() = check(Looper.myLooper() != Looper.getMainLooper()) { "Called on the main thread" }

    fun checkInitialized() = AppMeasurementContext.ensureInitialized(context)

    /** Ends the current session: the next start gives a new id. */
    fun restartSession() = preferences.sessionId.set(0L)
}

/** Records the client's events and user properties. */
class ClientSessionHandler(private val logger: SessionLogger) {
    val events = mutableListOf<Pair<String, Bundle?>>()
    val userProperties = mutableMapOf<String, Any?>()

    fun logEventInternal(origin: String, name: String, params: Bundle?, isPublic: Boolean, checkName: Boolean, time: Long) {
        synchronized(events) { events += name to params }
        logger.verboseWriter.log("Logging event ($origin) $name at $time: $params")
    }

    fun logEvent(time: Long, params: Bundle?, origin: String, name: String) = logEventInternal(origin, name, params, true, true, time)

    fun setUserProperty(time: Long, value: Any?, origin: String, name: String) {
        synchronized(userProperties) { userProperties[name] = value }
        logger.verboseWriter.log("Setting user property ($origin) $name at $time: $value")
    }
}
