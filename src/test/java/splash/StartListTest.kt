/*
 * Launches MainActivity with an intent holding an internal item link and checks two results: the
 * splash view model's start list puts that link's navigation request in the slot for intent
 * requests, and the navigation manager's requests flow emits that request last. Both are collected
 * on the activity's lifecycle scope, so the loop keeps idling the main looper until the list is
 * set and the request has been seen.
 */
package splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.navigation.request.ItemNavigationRequest
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.MainActivity
import destinations.SplashDestinations
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class StartListTest {

    @Test
    fun theLaunchLinkTakesItsPlaceInTheStartListAndIsOpened() = ContentApiStub(File("stubs/content-api/data")).use {
        val launch = Intent(Intent.ACTION_MAIN).putExtra("INTERNAL_ITEM_URL_KEY", "internal://8")
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val opened = mutableListOf<Any>()
        var list: Collection<Any?>? = null
        activity.lifecycleScope.launch { activity.navigationManager.requests.collect { opened += it } }
        // startList is given the same intent the activity was built with.
        activity.lifecycleScope.launch { list = activity.splashViewModel.startList(launch) }
        val request = ItemNavigationRequest(8, NavigationType.Modal, NavigationParams(Uri.parse("internal://8")))
        // Up to 1200 rounds of 50 ms sleep, about 60 s.
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list != null && request in opened) break
            Thread.sleep(50)
        }
        // Order: home, offer, the intent's requests, default, topic prompt, ads, app update (none here).
        assertEquals(listOf(SplashDestinations.initial, null, request, null, null, null, null), list?.toList())
        // The navigation opens it, after the home tab when the content root has tabs.
        assertEquals(request, opened.last())
    }
}
