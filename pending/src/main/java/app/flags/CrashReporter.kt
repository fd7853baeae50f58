package app.flags

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import app.analytics.EventLogger
import app.comparisons.DelegatingComparator
import app.crash.session.SessionSettings
import app.crash.settings.CrashSettings
import app.crash.settings.FeatureToggles
import app.crash.settings.SettingsJsonParser
import app.crash.time.ElapsedClock
import app.crash.trace.StackTraceTrimmer
import app.geometry.Geometry
import app.logging.MessageLogger
import app.logging.loggers.FallbackLogger
import app.logging.output.ConsoleLog
import app.shapes.OutlineShape
import app.shapes.RectangleOutline
import app.shapes.ShapeOutline
import app.sorting.TitleComparison
import app.titles.TitleSelector
import app.units.Direction
import app.units.PixelDensity
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import text.sort.CategoryOrder

/**
 * The id selects the value returned by get() and the text of toString().
 */
class CrashReporter(val id: Int) :
    ValueProvider,
    ILoggerFactory,
    MessageLogger,
    StackTraceTrimmer,
    OutlineShape,
    SettingsJsonParser,
    ElapsedClock,
    EventLogger {

    override fun getLogger(name: String): Logger = FallbackLogger.INSTANCE

    /**
     * The JSON is ignored, so parsing always yields the default settings.
     */
    override fun parse(timeSource: CrashReporter, json: JSONObject): CrashSettings = defaultSettings(timeSource)

    /**
     * This clock is monotonic and counts deep sleep. Changes to wall-clock time do not affect it.
     */
    override fun elapsedMillis(): Long = SystemClock.elapsedRealtime()

    fun sortByTitle(
        items: List<Any?>,
        getTitle: (Any?) -> String = TitleSelector(19),
        comparator: Comparator<String> = CategoryOrder.DEFAULT
    ): List<Any?> {
        val comparison = TitleComparison(this, getTitle, comparator)
        // sortedWith returns a new list and keeps equal elements in their input order. The input
        // list is not changed.
        return items.sortedWith(DelegatingComparator(4, comparison))
    }

    /**
     * Some Long flags are returned as Long and others are narrowed to Int, so callers must cast to
     * the matching type.
     */
    override fun get(): Any? = when (id) {
        0 -> {
            o3_2.e.get()
            q3_2.W.a() as Long
        }
        1 -> {
            o3_2.e.get()
            (q3_2.v.a() as Long).toInt()
        }
        2 -> {
            o3_2.e.get()
            q3_2.f.a() as String?
        }
        3 -> {
            o3_2.e.get()
            q3_2.i.a() as Long
        }
        4 -> {
            o3_2.e.get()
            q3_2.T.a() as String?
        }
        5 -> {
            o3_2.e.get()
            q3_2.R.a() as Long
        }
        6 -> {
            o3_2.e.get()
            (q3_2.b0.a() as Long).toInt()
        }
        7 -> {
            o3_2.e.get()
            q3_2.c.a() as Boolean
        }
        8 -> {
            B3_2.e.get()
            D3_2.a.a() as Boolean
        }
        9 -> {
            B3_2.e.get()
            D3_2.c.a() as Boolean
        }
        10 -> {
            o3_2.e.get()
            (q3_2.j0.a() as Long).toInt()
        }
        11 -> {
            A3_2.e.get()
            C3_2.a.a() as Boolean
        }
        12 -> {
            f4_2.e.get()
            h4_2.c.a() as Boolean
        }
        13 -> {
            f4_2.e.get()
            h4_2.e.a() as Boolean
        }
        else -> {
            o3_2.e.get()
            (q3_2.a0.a() as Long).toInt()
        }
    }

    // Keeps the first and last 512 frames of an overly long stack trace
    override fun trim(stackTrace: Array<out StackTraceElement?>): Array<out StackTraceElement?> {
        // Short traces are returned as the same array, not a copy.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val firstHalf = 512
        val secondHalf = 512
        val result = arrayOfNulls<StackTraceElement>(1024)

        System.arraycopy(stackTrace, 0, result, 0, firstHalf)
        // With 3000 frames, the result keeps indices 0 to 511 and 2488 to 2999.
        System.arraycopy(stackTrace, stackTrace.size - secondHalf, result, firstHalf, secondHalf)

        return result
    }

    override fun log(message: String) {
        ConsoleLog.write(message)
    }

    /**
     * The outline ignores direction and density.
     */
    override fun createOutline(size: Long, direction: Direction, density: PixelDensity): ShapeOutline =
        RectangleOutline(Geometry.rectOf(0L, size))

    override fun logEvent(params: Bundle) {
        // Level 3 is Log.DEBUG. No event is ever sent; this only writes a debug message.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun toString() = when (id) {
        22 -> "RectangleShape"
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun defaultSettings(timeSource: CrashReporter): CrashSettings {
            val sessionSettings = SessionSettings(8)
            val featureToggles = FeatureToggles(true, false, false)
            // Settings expire one hour after creation (3,600,000 ms), measured on the wall clock.
            val expiresAtMillis = System.currentTimeMillis() + 60 * 60 * 1000
            return CrashSettings(expiresAtMillis, sessionSettings, featureToggles, 10.0, 1.2, 60)
        }
    }
}
