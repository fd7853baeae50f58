package core

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.aegdata.LoadSuccess
import app.data.EventRepository
import kotlinx.coroutines.runBlocking
import com.synotec.source.MainActivity
import com.synotec.source.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class ContentDatabaseTest {

    /** Starts the app and gives the titles of its tab bar once the home tab shows. */
    private fun startTabs(): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.binding.bottomNavigation
        for (i in 1..150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (bar.visibility == View.VISIBLE && bar.menu.size() > 0) break
            Thread.sleep(100)
        }
        return List(bar.menu.size()) { bar.menu.getItem(it).title.toString() }
    }

    @Test
    fun aFreshInstallCopiesTheBundledDatabaseAndStartsOnItsContentOffline() {
        // No content server runs: what the start shows comes from the bundled database.
        // The bundled page title (not the served "Festival info (updated)") shows in the tab bar.
        assertEquals(true, "Festival info" in startTabs())
        assertEquals(true, ApplicationProvider.getApplicationContext<android.app.Application>().getDatabasePath("amp.db").exists())
    }

    @Test
    fun aCorruptSchemaIsResetAndTheStartLoadsTheServedContent() {
        val file = ApplicationProvider.getApplicationContext<android.app.Application>().getDatabasePath("amp.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE ItemsTable(id INTEGER PRIMARY KEY, label TEXT)")
            it.execSQL("INSERT INTO ItemsTable VALUES (1, 'broken')")
        }
        // The emptied database takes what the content server has: here only its changes.
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            for (i in 1..150) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.splashViewModel.stateFlow.value.isReady) break
                Thread.sleep(100)
            }
            assertEquals(LoadSuccess, activity.splashViewModel.aegDataInitializer.state.get())
            val items = EventRepository(contentLayer(ApplicationProvider.getApplicationContext()))
            assertEquals("Festival info (updated)", runBlocking { items.getItemsPage(3)!!.title })
        }
    }
}
