/*
 * Exercises MainActivity's navigation over content written straight into the app database. setUp
 * plants a Timber tree that keeps logged throwables, inserts three url items with their
 * ExternalUrl property, links two of them under the root, sets the selected tab colour and the
 * sync mark, and registers an https-capable browser. start builds the activity, discards a leading
 * permission request and waits until the detail view model reports ready. startedUrls then drains
 * the remaining started intents, drops permission requests, and reduces each intent to its URI and
 * whether it carries a Custom Tabs session. waitFor here throws after 400 rounds, so a timeout
 * fails the test directly.
 */
package com.synotec.source

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.navigation.request.ItemNavigationRequest
import app.navigation.request.NavConstants
import com.synotec.core.features.navigation.AegInvalidLinkException
import com.synotec.core.features.navigation.types.NavigationType
import core.DriverFactory
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ContentApiStub
import timber.log.Timber

/** The app shell's navigation, from MainActivity over content stored in the app's database. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * Filled by tree with every throwable logged at any priority; messages without a throwable are
     * not kept.
     */
    private val logged = mutableListOf<Throwable>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (t != null) logged += t
        }
    }

    @Before
    fun setUp() {
        Timber.plant(tree)
        // Two url tabs under the content root, and a url item linked from elsewhere.
        val driver = DriverFactory(ApplicationProvider.getApplicationContext()).driver()
        // Each entry pairs an id, title and URL with its ExternalUrl value. The list index becomes
        // the tab rank, so 21 sorts before 22.
        listOf(
            Triple(21, "Tickets", "https://tickets.example.org/") to "browser",
            Triple(22, "News", "https://news.example.org/") to "chromeTab",
            Triple(23, "Map", "https://map.example.org/") to "browser",
        ).forEachIndexed { index, (item, openIn) ->
            val (id, title, url) = item
            // The name column gets the lowercased title, for example "tickets" for item 21.
            driver.execute(null, "INSERT INTO ItemsTable(id, itemType, name, title, content, imageUrl) VALUES (?, 'url', ?, ?, ?, '')", 4) {
                bindLong(1, id.toLong()); bindString(2, title.lowercase()); bindString(3, title); bindString(4, url)
            }
            // The property row reuses the item id as its own id. Its value, "browser" or
            // "chromeTab", decides how the item opens, which the tests see through the Custom Tabs
            // session extra.
            driver.execute(null, "INSERT INTO ItemExtraPropertiesTable(id, itemId, propertyName, value, last_mod, last_updated) VALUES (?, ?, 'ExternalUrl', ?, '2024-01-01T00:00:00.000Z', '2024-01-01T00:00:00.000Z')", 3) {
                bindLong(1, id.toLong()); bindLong(2, id.toLong()); bindString(3, openIn)
            }
            // Item 23 gets no relationship row, so it is not a tab and is reached only by link, as
            // in the launch-intent test.
            if (id != 23) {
                driver.execute(null, "INSERT INTO ItemRelationshipsTable(id, childId, parentId, path, rank) VALUES (?, ?, 0, '/', ?)", 3) {
                    bindLong(1, id.toLong()); bindLong(2, id.toLong()); bindLong(3, index.toLong())
                }
            }
        }
        // This is the colour the first test reads back as 0xFFFF0000 for the checked state.
        driver.execute(null, "INSERT INTO AppDomainSettingsTable(id, name, value, last_mod, last_updated) VALUES (1, 'SelectedTabColor', ?, '2024-01-01T00:00:00.000Z', '2024-01-01T00:00:00.000Z')", 1) {
            bindString(1, "#FF0000")
        }
        // The sync mark of the configured domain, so that the start's sync keeps this content.
        driver.execute(null, "INSERT INTO LastUpdateTable(id, domainId, environment, lastUpdateAt) VALUES (0, 1, 'production', ?)", 1) {
            bindString(1, "2024-01-01T00:00:00.000Z")
        }
        // A browser, so that the device can open web links.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // The browser is registered on the application's package manager before any activity is
        // built, so intent resolution in every test can find it.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).run {
            addActivityIfNotPresent(browser)
            // Implicit activity starts resolve only to filters that include CATEGORY_DEFAULT, so
            // the category is added here.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
    }

    /**
     * The action of the permission-request intent that the start queues; it is filtered out
     * wherever started intents are read.
     */
    private val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

    @After
    fun tearDown() {
        // Uprooting only this tree leaves any other planted trees in place.
        Timber.uproot(tree)
    }

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The start asks for the start-up permissions (mostly first, after a launch link's item at times): not what the test looks at.
        if (shadowOf(activity).peekNextStartedActivity()?.action == PERMISSIONS) shadowOf(activity).nextStartedActivity
        // Each poll reads the current value of the view model's state.
        waitFor { activity.detailViewModel.state.value.ready }
        return activity
    }

    /**
     * 400 rounds of 50 ms add up to about 20 seconds of sleeping.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * The sequence ends at the first null, and toList consumes all of it, so every call empties
     * the queue and a second call straight after returns an empty list. The Boolean is true when
     * the intent carries CustomTabsIntent.EXTRA_SESSION and false for a plain browser start.
     */
    private fun MainActivity.startedUrls(): List<Pair<Uri?, Boolean>> = generateSequence {
        shadowOf(this).nextStartedActivity
    }.filter { it.action != PERMISSIONS }.map { it.data to it.hasExtra(CustomTabsIntent.EXTRA_SESSION) }.toList()

    @Test
    fun theTabBarShowsTheRootItemsAndATabClickOpensItsItem() {
        val activity = start()
        val bar = activity.binding.bottomNavigation
        // Item 23 has no root relationship, so exactly two tabs appear.
        waitFor { bar.menu.size() == 2 }

        assertEquals(listOf("Tickets", "News"), List(bar.menu.size()) { bar.menu.getItem(it).title?.toString() })
        // The tab with the lowest rank is the checked one after start.
        assertTrue(bar.menu.findItem(21).isChecked)
        // The selected tab's colour comes from the app-domain settings.
        assertEquals(0xFFFF0000.toInt(), bar.itemTextColor!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        // The start splash is full screen, so the bar stays hidden under it.
        assertEquals(View.GONE, bar.visibility)
        // The first tab opened on start: a url item set to open in the browser.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Tickets opens in "browser", so its intent has no session extra and the flag is false.
        assertEquals(listOf(Uri.parse("https://tickets.example.org/") to false), activity.startedUrls())

        // Selects item 22 through the bar's menu, without touching its view.
        bar.menu.performIdentifierAction(22, 0)
        waitFor { bar.menu.findItem(22).isChecked }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // News opens in "chromeTab", so its intent carries the session extra and the flag is true.
        assertEquals(listOf(Uri.parse("https://news.example.org/") to true), activity.startedUrls())
    }

    @Test
    fun anInternalLinkInTheLaunchIntentOpensItsItemOutsideTheApp() {
        val launch = Intent(Intent.ACTION_MAIN).putExtra("INTERNAL_ITEM_URL_KEY", "internal://23")
        val activity = start(launch)
        val started = mutableListOf<Pair<Uri?, Boolean>>()
        // Intents are collected across polls, because each startedUrls call drains the queue; the
        // wait ends when two have arrived, in either order.
        waitFor { started.addAll(activity.startedUrls()); started.size == 2 }
        // The home tab and the linked item, both set to open in the browser.
        assertEquals(setOf("https://tickets.example.org/", "https://map.example.org/").map { Uri.parse(it) to false }.toSet(), started.toSet())
    }

    @Test
    fun aRequestIsResolvedAndTheHostShowsItsScreen() {
        val activity = start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val shown = mutableListOf<Pair<Int, Boolean?>>()
        // Records every destination with its isStartup argument; when there are no arguments, the
        // pair holds null.
        host.navController.addOnDestinationChangedListener { _, destination, args ->
            shown += destination.id to args?.getBoolean("isStartup")
        }

        activity.navigationManager.navigate(NavConstants.SPLASH)
        // The wait needs the splash destination with isStartup false, which tells this navigation
        // apart from a splash entry recorded with another value.
        waitFor { (R.id.splashFragment to false) in shown }
        // Once the request is resolved, the view model's main state carries the destination and
        // its type.
        assertEquals(NavigationType.FullScreen, activity.detailViewModel.state.value.mainState.destination?.type)
    }

    @Test
    fun aDomainWithoutContentEndsTheStartWithAMessage() {
        // commit writes synchronously, so domain 2 is set before the activity reads it; setUp's
        // sync mark is only for domain 1.
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("content_settings", 0)
            .edit().putInt("domain_id", 2).commit()
        val driver = DriverFactory(ApplicationProvider.getApplicationContext()).driver()
        // Clearing the items and settings leaves the start no stored content to fall back on.
        listOf("ItemsTable", "AppDomainSettingsTable").forEach { driver.execute(null, "DELETE FROM $it", 0) }
        // The content API answers, with no content for the domain.
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

            // Finishing the activity is how the start ends in this case.
            waitFor { activity.isFinishing }
            assertEquals(activity.getString(R.string.startup_no_data), ShadowToast.getTextOfLatestToast())
            // With offline still false, the ending comes from missing content and not from an
            // offline state.
            assertEquals(false, activity.permissionViewModel.state.value.offline)
        }
    }

    @Test
    fun anUnknownItemIdIsLoggedAsAnInvalidLinkAndOpensNothing() {
        val activity = start()
        // What the start opened (the first tab) is set aside.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The result is discarded; the call only empties the queue, so the null check below sees
        // only what the unknown item started.
        activity.startedUrls()

        activity.navigationManager.navigate(ItemNavigationRequest(999))
        // The failed request surfaces asynchronously through Timber, where tree collects the
        // exception.
        waitFor { logged.any { it is AegInvalidLinkException } }
        // single also fails if the invalid link was logged more than once.
        assertEquals(999, logged.filterIsInstance<AegInvalidLinkException>().single().itemId)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
