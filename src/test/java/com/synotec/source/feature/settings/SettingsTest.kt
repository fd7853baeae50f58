/*
 * Opens the settings item from MainActivity and checks which link buttons show, the version text,
 * and that a link opens a browser activity. It also checks a refresh that goes through the splash
 * and syncs the content database from the content stub, and one that fails once the stub is
 * closed. openSettings builds the activity and waits until the detail view model is ready and
 * start-up has left the splash. Then showSettings navigates to item 130 and waits for its
 * fragment's view. The second test writes its own rows into the content database before starting,
 * so the app starts with a settings item and no link settings.
 */
package com.synotec.source.feature.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.synotec.source.MainActivity
import com.synotec.source.R
import core.DriverFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/** The settings item (bundled item 130 under the home menu, custom content `settings`), opened from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Up to 300 rounds of looper idling with 50 ms sleeps, about 15 s, then an AssertionError, so
     * a condition never met fails the test right here.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun openSettings(): Pair<MainActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Accepts any current destination except none and the splash, so the test goes on once
        // start-up has left the splash, wherever it landed.
        waitFor { activity.detailViewModel.state.value.ready && host.navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        return activity to showSettings(activity)
    }

    /**
     * Returns whichever SettingsFragment is primary once its view exists. It is called again after
     * each refresh, so the binding that is read belongs to the screen shown at that moment.
     */
    private fun showSettings(activity: MainActivity): SettingsFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        activity.navigationManager.navigate(app.navigation.request.ItemNavigationRequest(130))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    @Test
    fun theSettingsShowTheirLinksVersionAndRefreshTheContent() {
        // The start runs offline (the content server is not up yet): the bundled content shows.
        val (activity, screen) = openSettings()
        val binding = screen.binding
        // Waits for the first link button to turn visible before the four visibilities are
        // compared.
        waitFor { binding.privacyButton.visibility == View.VISIBLE }
        // The order is privacy, terms, festival terms, then privacy choices: the first two show
        // and the last two stay GONE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(binding.privacyButton, binding.termsButton, binding.festivalTermsButton, binding.privacyChoicesButton).map { it.visibility })
        assertEquals("Festival - 1.0", binding.versionText.text.toString())

        // A link button opens its URL outside the app (in the device's browser).
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity for https VIEW intents with the shadow package manager, so the
        // link's intent has somewhere to resolve.
        shadowOf(activity.packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        binding.termsButton.performClick()
        // peek leaves the intent in the queue, and nextStartedActivity then takes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://riverside-weekender.example/terms"), opened.action to opened.data)

        // Refresh opens the splash, which syncs with the content server and goes home; no settings feature runs, so the
        // extra row stays hidden.
        assertEquals(View.GONE, binding.extraButton.visibility)
        // A driver on the app's content database, used to read item 3's title after the sync.
        val driver = DriverFactory(ApplicationProvider.getApplicationContext()).driver()
        // A lambda, so the query runs only when called, after the refresh. next() moves to the
        // first row and getString(0) reads its title.
        val title = { driver.executeQuery(null, "SELECT title FROM ItemsTable WHERE id = 3", 0).use { it.next(); it.getString(0) } }
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val visited = mutableListOf<Int>()
        // Records every destination, so the splash visit is still seen even though the wait ends
        // on a later destination.
        host.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        // The content stub runs only inside this block. Once it is closed, the next refresh has no
        // server and fails.
        ContentApiStub(File("stubs/content-api/data")).use {
            binding.refreshButton.performClick()
            // The splash must have been visited, and the controller must have come back to
            // ralvoLioFragment.
            waitFor { R.id.splashFragment in visited && host.navController.currentDestination?.id == R.id.ralvoLioFragment }
        }
        assertEquals("Festival info (updated)", title())

        // With the server stopped, a refresh fails: back on Settings, the error shows.
        visited.clear()
        // visited was just cleared, so only this refresh's splash visit can satisfy the wait
        // below.
        showSettings(activity).binding.refreshButton.performClick()
        waitFor { R.id.splashFragment in visited && host.navController.currentDestination?.id == R.id.ralvoLioFragment }
        // Settings is opened again after the failed sync, and the error is read from the fragment
        // shown then.
        val error = showSettings(activity).binding.errorMessage
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Something went wrong.", error.text.toString())
    }

    @Test
    fun withoutLinkSettingsNoLinkButtonShows() {
        // The stored content: just a settings item under the root, and no link settings.
        val driver = DriverFactory(ApplicationProvider.getApplicationContext()).driver()
        // Rows written straight to the content database before the activity starts. Item 130
        // points at custom content settings, and its relationship row with parent 0 and path '/'
        // places it under the root.
        driver.execute(null, "INSERT INTO ItemsTable(id, itemType, name, title, content, imageUrl) VALUES (130, 'customContentPointer', 'settings', 'Settings', '', '')", 0)
        driver.execute(null, "INSERT INTO ItemExtraPropertiesTable(id, itemId, propertyName, value, last_mod, last_updated) VALUES (130, 130, 'CustomContentId', 'settings', '2024-01-01T00:00:00.000Z', '2024-01-01T00:00:00.000Z')", 0)
        driver.execute(null, "INSERT INTO ItemRelationshipsTable(id, childId, parentId, path, rank) VALUES (130, 130, 0, '/', 0)", 0)
        // The sync mark of the configured domain, so that the start's sync keeps this content.
        driver.execute(null, "INSERT INTO LastUpdateTable(id, domainId, environment, lastUpdateAt) VALUES (0, 1, 'production', '2024-01-01T00:00:00.000Z')", 0)
        val (_, screen) = openSettings()
        val binding = screen.binding
        // The link buttons would already read GONE before anything loads. Waiting for the refresh
        // button and the version text first makes sure the screen has bound.
        waitFor { binding.refreshButton.visibility == View.VISIBLE && binding.versionText.text.isNotEmpty() }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(binding.privacyButton, binding.termsButton, binding.festivalTermsButton, binding.privacyChoicesButton).map { it.visibility })
    }
}
