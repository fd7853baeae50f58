/*
 * Runs the splash load against the content API stub and checks what it leaves: the stored content,
 * read back through a second content layer, a performance trace, the headers of the sync requests,
 * and the error dialog. startSplash swaps the activity's nav host for a fresh one on the main
 * graph, and each test then polls the main looper until the host's current destination is null,
 * which is how these tests tell that the splash has been left. The domain is chosen through the
 * content_settings preferences, so domain_id has to be written before the splash that should use
 * it starts.
 */
package splash

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import core.contentLayer
import device.DeviceIdProvider
import app.data.EventRepository
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.google.firebase.perf.FirebasePerformance
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class SplashLoadTest {

    /** MainActivity with the main graph in its host, the splash told it is not the startup one (so it drives the load). */
    private fun startSplash(): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.main_graph, bundleOf("isStartup" to false))
        // commitNow replaces the host synchronously, so the returned host is attached before the
        // first wait.
        activity.supportFragmentManager.beginTransaction().replace(R.id.navHostFragment, host).commitNow()
        return host
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 100 ms, about 30 s; a condition that
     * throws fails the test at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun firstStartLoadsTheBundledContentSyncsServedChangesAndLeavesTheSplash() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val host = startSplash()
            waitFor { host.navController.currentDestination == null }

            // Opened after the load, so it reads what the app stored.
            val items = EventRepository(contentLayer(ApplicationProvider.getApplicationContext()))
            runBlocking {
                assertEquals("tile", items.getItemsPage(1)!!.extraProperties["menutype"])
                assertEquals("Festival info (updated)", items.getItemsPage(3)!!.title)
                // Keywords of item 2, compared by id and in order.
                assertEquals(listOf(10, 11, 12, 13), items.getKeywords(2).map { it.id })
                assertEquals("/1/2/", items.getItemWithPath(13)!!.path)
            }
            assertEquals(true, FirebasePerformance.getInstance().traces.any { it.name == "app_start_sync_to_navigation" })
            // The sync's requests carry the content sync headers: the device id and the platform.
            assertEquals(listOf(DeviceIdProvider(ApplicationProvider.getApplicationContext()).deviceId), it.lastHeaders["X-device-id"])
            assertEquals(listOf("android"), it.lastHeaders["X-request-platform"])
        }
    }

    @Test
    fun syncingAnotherDomainPurgesTheStoredDomainsContent() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val first = startSplash()
            waitFor { first.navController.currentDestination == null }
            // commit writes synchronously, so the second splash already reads domain 2.
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("content_settings", Context.MODE_PRIVATE)
                .edit().putInt("domain_id", 2).commit()
            val items = EventRepository(contentLayer(ApplicationProvider.getApplicationContext()))
            val second = startSplash()
            // The purge counts as done once page 1 of the first domain is gone; the page is read
            // again on every poll.
            waitFor { second.navController.currentDestination == null && runBlocking { items.getItemsPage(1) } == null }
        }
    }

    @Test
    fun aDomainWithNoContentShowsTheGeneralError() {
        // Written before the stub and splash start, so the very first load asks for domain 2.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("content_settings", Context.MODE_PRIVATE)
            .edit().putInt("domain_id", 2).commit()
        ContentApiStub(File("stubs/content-api/data")).use {
            val host = startSplash()
            waitFor { host.navController.currentDestination?.id == R.id.splashErrorDialog }
            // The error dialog is shown with its retry argument false.
            assertEquals(false, host.navController.currentBackStackEntry!!.arguments!!.getBoolean("retry"))
        }
    }
}
