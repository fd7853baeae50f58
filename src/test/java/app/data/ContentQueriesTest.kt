/*
 * Checks that the content loaders read the bundled data once the app has started. The test serves
 * stubs/content-api/data through ContentApiStub and starts MainActivity under Robolectric. It
 * waits until navigation reaches the browser screen, then builds its own EventRepository over the
 * app's content layer. It queries settings, item pages, paths, keywords, schedule ids and events,
 * including ids that do not exist.
 */
package app.data

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.synotec.presents.data.model.Keyword
import core.contentLayer
import com.synotec.source.MainActivity
import com.synotec.source.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class ContentQueriesTest {

    @Test
    fun theContentLoadersReadTheBundledContentAfterTheStart() = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Polls for up to 150 rounds of 100 ms, idling the main looper each round so that posted
        // work runs. A timeout does not fail here; the assertions below report it.
        for (i in 1..150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.navController.currentDestination?.id == R.id.browserFragment) break
            Thread.sleep(100)
        }
        // A second repository built on the application's content layer, so it reads what the start
        // stored.
        val repository = EventRepository(contentLayer(ApplicationProvider.getApplicationContext()))
        runBlocking {
            val settings = repository.getSettings()
            // Names match in any case; of the two "SupportEmail" rows the later one wins.
            assertEquals("Europe/London", settings["timezone"])
            assertEquals("help@riverside-weekender.example", settings["SUPPORTEMAIL"])
            val item = repository.getItemsPage(2)!!
            assertEquals("Line-up" to "true", item.title to item.extraProperties["islineup"])
            assertEquals("/1/", repository.getItemWithPath(2)!!.path)
            assertEquals(true, repository.countItems())
            assertEquals(listOf(Keyword("rock", true), Keyword("electronic", false)), repository.getKeywordList(10))
            // One id per schedule the events name; the events by start time with their item and stage.
            assertEquals(listOf(5L, 6L), repository.getScheduleIds())
            // first() is the earliest event, because the events come ordered by start time.
            val event = repository.loadEvents().first()
            assertEquals("The Tides" to "Main Stage", event.title to event.location?.title)
            // An unknown id gives no item.
            assertNull(repository.getItemsPage(999))
            assertNull(repository.getItemWithPath(999))
        }
    }
}
