/*
 * Drives the event screen end to end through a Robolectric-built MainActivity, with a
 * ContentApiStub serving the files under stubs/content-api/data. Before each test, start waits
 * until the navigation host reaches the browser destination. Each test then opens an item through
 * the activity's navigationManager and polls with waitFor, which runs the main looper and sleeps
 * so that background loading can finish. The shown helper returns the EventFragment only once it
 * is the host's primary fragment for the requested item and its WebView has received HTML, so open
 * and the assertions never read a half-loaded screen. The bridge extension reaches the JavaScript
 * interface registered under "Android", so the page's buttons can be pressed directly.
 */
package com.synotec.source

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.navigation.request.EventNavigationRequest
import app.navigation.request.ItemNavigationRequest
import app.webview.bridge.WebJsInterface
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.feature.event.EventFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub
import timber.log.Timber

/** The event screen, opened from MainActivity on the bundled content (and the content stand-in's changes). */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own stub, which
     * stop closes.
     */
    private val stub = ContentApiStub(File("stubs/content-api/data"))
    private lateinit var activity: MainActivity
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        // setup() takes the activity through create, start and resume, so the navigation host
        // exists before the lookup below.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The start first asks for the start-up permissions: that request is not what the test looks at.
        shadowOf(activity).nextStartedActivity
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Tests send their own navigation requests only after this point, once the start has
        // settled on the browser destination.
        waitFor { host.navController.currentDestination?.id == R.id.browserFragment }
    }

    @After
    fun stop() = stub.close()

    /**
     * Polls up to 150 times, so it sleeps about 15 seconds at most. Idling runs queued main-thread
     * work, and the sleep gives background threads real time. It returns without failing when the
     * rounds run out, so a timeout shows up in the caller as a failed assertion or a null
     * dereference.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The event screen showing [itemId] once its HTML is loaded, or null. */
    private fun shown(itemId: Int) = (host.childFragmentManager.primaryNavigationFragment as? EventFragment)
        ?.takeIf { it.eventViewModel.item.id == itemId && it.view != null }
        ?.takeIf { shadowOf(it.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }

    /** Opens item [itemId] by an item request; its screen's WebView. */
    private fun open(itemId: Int): WebView {
        // Navigation completes asynchronously, so the wait covers both the fragment transaction
        // and the HTML load.
        activity.navigationManager.navigate(ItemNavigationRequest(itemId))
        waitFor { shown(itemId) != null }
        // shown is evaluated again here because waitFor returns nothing.
        return shown(itemId)!!.requireView().findViewById(R.id.webView)
    }

    /**
     * Robolectric's WebView shadow records interfaces added with addJavascriptInterface; the cast
     * fails if an object of another type is registered under that name.
     */
    private val WebView.bridge get() = shadowOf(this).getJavascriptInterface("Android") as WebJsInterface

    @Test
    fun anEventRequestShowsItsTitleTimeStageAndHtml() {
        val webView = open(10)
        assertEquals("The Tides", shown(10)!!.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        // Each expected fragment is also the assertion message, so a failure names the missing
        // piece.
        listOf("<p>Indie rock.</p>", "18:00", "Main Stage").forEach { assertTrue(it, html.contains(it)) }
        // The content's style sheet (DefaultStyleSheet), as a file the page links.
        assertTrue(html, html.contains("/files/style.css\">"))
    }

    @Test
    fun theReminderButtonStartsACalendarInsertOfTheEvent() {
        open(10).bridge.addReminder(1)
        // The bridge call may hand its work to the main thread, so the wait polls until an
        // activity start is queued.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Drains every queued intent and keeps the last one, so anything queued before the insert
        // is skipped.
        val insert = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_INSERT to CalendarContract.Events.CONTENT_URI, insert.action to insert.data)
        assertEquals("The Tides", insert.getStringExtra(CalendarContract.Events.TITLE))
        // The expected begin and end are epoch milliseconds exactly 3,600,000 apart, one hour.
        // Each is read with 0 as the default, so a missing extra fails the comparison.
        assertEquals(1720285200000L to 1720288800000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) to
            insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test
    fun theFavouriteButtonStoresTheActAndLogsTheEvent() {
        val logged = mutableListOf<String>()
        // The tree records every message regardless of priority, so the favourite's log line can
        // be searched afterwards.
        Timber.plant(object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        open(10).bridge.setFavorite(10, true)
        // Reading resourceProvider through the shown fragment checks the same store that the
        // bridge call wrote to.
        val store = shown(10)!!.webViewModel.resourceProvider
        // Both conditions must hold, because the stored favourite and the log line may appear at
        // different times.
        waitFor { store.loadFavoriteIds().isNotEmpty() && logged.any { "user_favorite" in it } }
        // The tree is uprooted before the assertions, so a failing assertion does not leave it
        // planted.
        Timber.uprootAll()
        assertEquals(listOf(10), store.loadFavoriteIds().map { it.favoriteId.id })
        // single fails if the favourite event was logged zero times or more than once.
        val event = logged.single { "user_favorite" in it }
        listOf("add_to_favorite", "amp_event_id=1", "favorite_event_weekend=Weekend 1", "amp_event_start=18:00").forEach {
            assertTrue(it, event.contains(it))
        }
    }

    @Test
    fun aTapOnARelatedEventOpensThatEvent() {
        val webView = open(10)
        // The act it presents (item 110), listed with its time and stage; a link to it opens it.
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        listOf("15:00", "Tent Stage").forEach { assertTrue(it, html.contains(it)) }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, FakeRequest("internal://110"))
        waitFor { shown(110) != null }
        assertTrue(shadowOf(shown(110)!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
            .contains("<p>An unplugged set.</p>"))
    }

    @Test
    fun anEventsSelectionBehaviorDecidesWhatOpens() {
        // Item 12 has none: nothing opens. Item 13 (added by the content sync) points at item 10: that opens.
        activity.navigationManager.navigate(EventNavigationRequest(12, NavigationType.Modal, true, false, null))
        activity.navigationManager.navigate(EventNavigationRequest(13, NavigationType.Modal, true, false, null))
        waitFor { shown(10) != null }
        // One eventFragment entry on the back stack shows that the request for item 12 added no
        // screen.
        assertEquals(1, host.navController.currentBackStack.value.count { it.destination.id == R.id.eventFragment })
        assertEquals(10, shown(10)?.eventViewModel?.item?.id)
    }

    /**
     * A minimal WebResourceRequest that carries only a parsed URL: a main-frame GET with a
     * gesture, no redirect and no headers.
     */
    private class FakeRequest(url: String) : android.webkit.WebResourceRequest {
        private val uri = android.net.Uri.parse(url)
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
