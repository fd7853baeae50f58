/*
 * Implements several unrelated interfaces with fixed behaviour. The logger factory hands out the
 * no-op logger, and the settings parser ignores its JSON and returns defaultSettings. The clock
 * reads elapsed realtime, the trimmer shortens long stack traces, the shape outlines a plain
 * rectangle, and the event logger only writes a debug notice. Title sorting also lives here, with
 * both sortItems overloads funnelling into sortByTitle.
 */
package app.flags

import schedule.ScheduleTile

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
import app.logging.MessageLogger
import app.logging.output.ConsoleLog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline as ShapeOutline
import androidx.compose.ui.graphics.Outline.Rectangle as RectangleOutline
import androidx.compose.ui.graphics.Shape as OutlineShape
import app.sorting.TitleComparison
import app.titles.TitleSelector
import androidx.compose.ui.unit.Density as PixelDensity
import androidx.compose.ui.unit.LayoutDirection as Direction
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import text.sort.CategoryOrder

/**
 * The id selects the value returned by get() and the text of toString().
 * get(), Firebase Analytics' measurement flags, is not implemented here.
 */
class CrashReporter(val id: Int) :
    ILoggerFactory,
    MessageLogger,
    StackTraceTrimmer,
    OutlineShape,
    SettingsJsonParser,
    ElapsedClock,
    EventLogger {

    /**
     * Every name gets the same shared no-op logger, so nothing sent through it is recorded.
     */
    override fun getLogger(name: String): Logger = NOPLogger.NOP_LOGGER

    /**
     * The JSON is never read; every parse yields the default settings.
     */
    override fun parse(timeSource: CrashReporter, json: JSONObject): CrashSettings = defaultSettings(timeSource)

    /**
     * Elapsed realtime counts since boot, including deep sleep, and does not jump when the wall
     * clock is changed.
     */
    override fun elapsedMillis(): Long = SystemClock.elapsedRealtime()

    /** [sortByTitle] of [items] by the text [categoryProvider] gives each, as the stage titles call it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> sortItems(items: List<T>, categoryProvider: (T) -> String, sortOrder: Comparator<String>): List<T> =
        sortByTitle(items, { categoryProvider(it as T) }, sortOrder) as List<T>

    fun sortByTitle(
        items: List<Any?>,
        getTitle: (Any?) -> String = TitleSelector(19),
        comparator: Comparator<String> = CategoryOrder.DEFAULT
    ): List<Any?> {
        val comparison = TitleComparison(this, getTitle, comparator)
        // The title comparison is wrapped in DelegatingComparator. sortedWith returns a new list
        // and leaves the input untouched, and it is stable, so equal titles keep their order.
        return items.sortedWith(DelegatingComparator(4, comparison))
    }

    /** [sortItems] of schedule entries (the day's featured events), by title. */
    fun sortItems(items: List<ScheduleTile>): List<ScheduleTile> = sortItems(items, { it.title }, CategoryOrder.LETTERS_FIRST)

    // Keeps the first and last 512 frames of an overly long stack trace
    override fun trim(stackTrace: Array<out StackTraceElement?>): Array<out StackTraceElement?> {
        // Traces of up to 1024 frames are returned as the same array, not a copy.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val firstHalf = 512
        val secondHalf = 512
        val result = arrayOfNulls<StackTraceElement>(1024)

        System.arraycopy(stackTrace, 0, result, 0, firstHalf)
        // For 1500 frames, the result holds frames 0 to 511 followed by 988 to 1499; everything
        // between is dropped.
        System.arraycopy(stackTrace, stackTrace.size - secondHalf, result, firstHalf, secondHalf)

        return result
    }

    override fun log(message: String) {
        ConsoleLog.write(message)
    }

    /**
     * Direction and density are ignored; a size of 100 by 40 gives the rectangle from (0, 0) to
     * (100, 40).
     */
    override fun createOutline(size: Size, direction: Direction, density: PixelDensity): ShapeOutline =
        RectangleOutline(Rect(Offset.Zero, size))

    override fun logEvent(params: Bundle) {
        // Level 3 is Log.DEBUG, so the notice is written only when debug logging is enabled for
        // this tag.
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
            // The settings expire one hour (3,600,000 ms) after the wall-clock time of the call.
            val expiresAtMillis = System.currentTimeMillis() + 60 * 60 * 1000
            return CrashSettings(expiresAtMillis, sessionSettings, featureToggles, 10.0, 1.2, 60)
        }
    }
}
