/*
 * Checks MainActivity's bottom tab bar against the bundled content served by ContentApiStub, with
 * one test for each kind of tab. Each test builds the activity inside use, so the stub is closed
 * even when an assertion fails. It polls the main looper until the navigation host reaches the
 * expected destination, clicks a tab view by its item id, and then reads the resulting screen,
 * WebView or started intent. The web-link tab must load its URL in the in-app browser with the bar
 * still visible. The page tab must render its item's HTML with a linked style sheet, and the
 * tickets tab must start an external VIEW intent for its URL.
 */
package com.synotec.source

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.url.InternalUrlFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/**
 * Every polling loop here runs up to 150 rounds of looper idling and 100 ms sleeps, then carries
 * on without failing, which leaves any timeout to the assertions that follow.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Test
    fun theWelcomeTabShowsItsItemUnderTheTabBar() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            val bar = activity.binding.bottomNavigation
            for (i in 1..150) {
                shadowOf(Looper.getMainLooper()).idle()
                // The tab is clicked only after the start has reached the tile menu destination.
                if (host.navController.currentDestination?.id == R.id.ralvoLioFragment) break
                Thread.sleep(100)
            }
            // Bottom navigation item views take their menu item's id, so view 7 is the tab for
            // item 7.
            bar.findViewById<View>(7).performClick()
            for (i in 1..150) {
                shadowOf(Looper.getMainLooper()).idle()
                // The bar can be hidden while a full-screen destination is shown, so the wait also
                // requires it to be visible.
                if (host.navController.currentDestination?.id == R.id.browserFragment && bar.visibility == View.VISIBLE) break
                Thread.sleep(100)
            }

            // The bundled content's Welcome tab, a web link, opens in the in-app browser.
            val screen = host.childFragmentManager.primaryNavigationFragment as InternalUrlFragment
            val webView = screen.requireView().findViewById<WebView>(R.id.webView)
            assertEquals("https://riverside-weekender.example/", shadowOf(webView).lastLoadedUrl)
            assertEquals(View.VISIBLE, bar.visibility)
            // Titles are read in menu order; item 3's title is the text that the content sync
            // left.
            assertEquals(listOf("Home", "Festival info (updated)", "Tickets", "Welcome", "Timetable"), List(bar.menu.size()) { bar.menu.getItem(it).title.toString() })
            // The tab that was clicked must also be the checked one.
            assertEquals(true, bar.menu.findItem(7).isChecked)
            // Every tab shows the icon its item names (the app's placeholder).
            for (i in 1..50) { if (List(bar.menu.size()) { bar.menu.getItem(it).icon }.all { it != null }) break; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            // Comparing with five trues checks both the tab count and that every icon is set.
            assertEquals(List(5) { true }, List(bar.menu.size()) { bar.menu.getItem(it).icon != null })
            // The top bar shows the item's title.
            val title = screen.requireView().findViewById<TextView>(R.id.titleText)
            assertEquals("Welcome" to View.VISIBLE, title.text.toString() to title.visibility)
        }
    }

    @Test
    fun clickingThePageTabShowsTheItemsPageUnderItsTitle() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // A local copy of the polling loop; like the others, it stops silently after 150
            // rounds.
            fun waitFor(done: () -> Boolean) {
                for (i in 1..150) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (done()) break
                    Thread.sleep(100)
                }
            }
            waitFor { host.navController.currentDestination?.id == R.id.browserFragment }
            // Item 3's tab, clicked once the start has settled on the browser destination.
            activity.binding.bottomNavigation.findViewById<View>(3).performClick()
            // The wait needs a PageFragment whose WebView has received HTML, not just the
            // fragment, so the assertions read loaded content.
            waitFor { (host.childFragmentManager.primaryNavigationFragment as? PageFragment)?.view?.let {
                shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL } != null }

            // Item 3, a page (as the content sync left it): its title in the top bar, its HTML content in the WebView.
            val view = (host.childFragmentManager.primaryNavigationFragment as PageFragment).requireView()
            assertEquals("Festival info (updated)", view.findViewById<TextView>(R.id.titleText).text.toString())
            val html = shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
            assertEquals(true, html.contains("<p>Gates open at 11:00.</p>"))
            // The content's style sheet (DefaultStyleSheet, a bundled .ashx) is copied out as a .css file and linked.
            assertEquals(true, html.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///") && html.contains("/files/style.css\">"))
        }
    }
    @Test
    fun clickingTheTicketsTabStartsTheBrowserForItsUrl() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            for (i in 1..150) {
                shadowOf(Looper.getMainLooper()).idle()
                if (host.navController.currentDestination?.id == R.id.browserFragment) break
                Thread.sleep(100)
            }
            // The device has a browser (Robolectric's package manager has none by itself).
            val browser = android.content.IntentFilter("android.intent.action.VIEW").apply { addDataScheme("https") }
            // The activity is registered first, then given the filter.
            shadowOf(activity.packageManager).addActivityIfNotPresent(android.content.ComponentName("org.browser", "org.browser.Main"))
            shadowOf(activity.packageManager).addIntentFilterForActivity(android.content.ComponentName("org.browser", "org.browser.Main"), browser)
            activity.binding.bottomNavigation.findViewById<View>(8).performClick()
            var started: android.content.Intent? = null
            // Allows up to 300 rounds, twice as many as the other waits, for the external start to
            // be queued.
            for (i in 1..300) {
                shadowOf(Looper.getMainLooper()).idle()
                // The start's permission request may come first: it is not the tab's.
                started = shadowOf(activity).nextStartedActivity?.takeIf { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
                if (started != null) break
                Thread.sleep(100)
            }

            // Item 8, a url item opened in the browser (ExternalUrl = browser): a VIEW intent for its URL.
            assertEquals("android.intent.action.VIEW" to "https://tickets.riverside-weekender.example/", started?.action to started?.dataString)
        }
    }
}
