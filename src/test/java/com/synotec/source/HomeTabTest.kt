package com.synotec.source

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.feature.url.InternalUrlFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Test
    fun afterTheSplashTheHomeTabShowsItsItemUnderTheTabBar() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            val bar = activity.binding.bottomNavigation
            for (i in 1..150) {
                shadowOf(Looper.getMainLooper()).idle()
                if (host.navController.currentDestination?.id == R.id.browserFragment && bar.visibility == View.VISIBLE) break
                Thread.sleep(100)
            }

            // The bundled content's first root item, a web link, opens in the in-app browser.
            val screen = host.childFragmentManager.primaryNavigationFragment as InternalUrlFragment
            val webView = screen.requireView().findViewById<WebView>(R.id.webView)
            assertEquals("https://riverside-weekender.example/", shadowOf(webView).lastLoadedUrl)
            assertEquals(View.VISIBLE, bar.visibility)
            assertEquals(listOf("Welcome", "Tickets"), List(bar.menu.size()) { bar.menu.getItem(it).title.toString() })
            assertEquals(true, bar.menu.findItem(7).isChecked)
            // The top bar shows the item's title.
            val title = screen.requireView().findViewById<TextView>(R.id.titleText)
            assertEquals("Welcome" to View.VISIBLE, title.text.toString() to title.visibility)
        }
    }
}
