package widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import app.favorites.FavoritesSubscriptionManager
import app.widget2.WeekendCountDown
import com.synotec.amp.AmpApplication
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import core.DriverFactory
import kotlinx.coroutines.runBlocking
import model.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class MyScheduleWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<AmpApplication>()
    private val workManager get() = WorkManager.getInstance(app)
    private var last: Resource? = null

    /** Runs the widget's periodic work with the clock at [time]; the state it writes for the placed widget. */
    private fun runAt(time: String): Resource {
        TimeProvider.clock = Clock.fixed(Instant.parse(time), ZoneOffset.UTC)
        val work = workManager.getWorkInfosForUniqueWork("MyScheduleWidgetWorker").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(work.id); setPeriodDelayMet(work.id) }
        for (i in 1..900) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = runBlocking { getAppWidgetState(app, MyScheduleStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(1)) }
            if (state !is Resource.Loading && state != last) return state.also { last = it }
            Thread.sleep(100)
        }
        error("no widget state written at $time")
    }

    @Test
    fun theWidgetCountsDownThenListsTodaysFavouritesThenSaysFinished() = ContentApiStub(File("stubs/content-api/data")).use {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())
        // The start loads the content from the stand-in and opens the home tab (the tile menu).
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        for (i in 1..600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.navController.currentDestination?.id == R.id.ralvoLioFragment) break
            Thread.sleep(100)
        }
        listOf(10, 11).forEach { FavoriteStore(FavoritesSubscriptionManager(app)).setFavorite(FavoriteRequest(FavoriteId(it), true)) }

        // The launcher places the widget and the system sends its update: the worker is enqueued.
        val provider = ComponentName(app, MyScheduleWidgetProvider::class.java)
        shadowOf(AppWidgetManager.getInstance(app)).run {
            addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
            bindAppWidgetId(1, provider)
        }
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1)))
        shadowOf(Looper.getMainLooper()).idle()

        // 1 July: days to each weekend (from midnight in London to the weekend's start).
        val countdown = runAt("2024-07-01T10:00:00Z") as Resource.Countdown
        assertEquals(listOf(WeekendCountDown("Weekend 1", 4), WeekendCountDown("Weekend 2", 11)), countdown.countdowns)
        // During a weekend the widget is live: it lists the favourites' sets still on today by the device's clock
        // (its data source reads the system time), here two sets begun an hour and half an hour ago.
        val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
        // The day is the festival's (London's), not the device's: with the device's zone ahead, the device's day ends
        // before a set later today in London, which the widget lists too.
        val londonNow = now.atZone(ZoneId.of("Europe/London"))
        val untilMidnight = Duration.between(londonNow, londonNow.toLocalDate().plusDays(1).atStartOfDay(londonNow.zone)).toMinutes()
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(londonNow.offset.totalSeconds + untilMidnight.toInt() / 2 * 60)))
        val sets = listOf(Triple(90L, 10L, now.minus(60, ChronoUnit.MINUTES)), Triple(91L, 11L, now.minus(30, ChronoUnit.MINUTES)),
            Triple(92L, 10L, now.plus(untilMidnight * 3 / 4, ChronoUnit.MINUTES)))
        val driver = DriverFactory(app).driver()
        for ((id, item, start) in sets) {
            driver.execute(null, "INSERT INTO EventsTable(id, itemId, scheduleId, startTime, endTime, locationId) VALUES (?, ?, 5, ?, ?, 1)", 4) {
                bindLong(1, id)
                bindLong(2, item)
                bindString(3, start.atOffset(ZoneOffset.ofHours(1)).toString())
                bindString(4, start.plus(3, ChronoUnit.HOURS).atOffset(ZoneOffset.ofHours(1)).toString())
            }
        }
        val london = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of("Europe/London"))
        val live = try { runAt("2024-07-06T17:30:00Z") as Resource.Live } finally { TimeZone.setDefault(deviceZone) }
        assertEquals(sets.map { london.format(it.third) }.zip(listOf("The Tides", "Neon Fields", "The Tides")) { time, title -> "$time $title" },
            live.items.map { "${it.startTime} ${it.title}" })
        // After the last weekend.
        assertEquals(Resource.Finished::class, runAt("2024-07-20T10:00:00Z")::class)
    }
}
