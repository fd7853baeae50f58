/*
 * Drives MainActivity from a launch intent that carries an internal item link, and waits until the
 * Amex screen's web view has loaded a URL. It then checks what enrolment left behind: the one
 * inquiry the API stub recorded, the tier saved in preferences, and the success URL with its event
 * header. Next it hands the web view's client a custom-scheme link and checks that the link is
 * rewritten onto the local server's host without a second inquiry. The nested use blocks close
 * both stubs when the test ends, whether it passes or fails.
 */
package com.synotec.source.amex

import amex.api.AmexTier
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AmexApiStub
import stubs.ContentApiStub

/** The bundled `amex` item (1440), opened from a launch link: enrolment with the stand-in inquiry API, then its page. */
@RunWith(RobolectricTestRunner::class)
class AmexTest {

    @Test
    fun theAmexItemEnrolsStoresTheTierShowsItsPageAndRedirectsTheSuccessUrl() =
        ContentApiStub(File("stubs/content-api/data")).use { AmexApiStub(mapOf("riverside-2024" to "gold")).use { api ->
            val launch = Intent(Intent.ACTION_MAIN).putExtra("INTERNAL_ITEM_URL_KEY", "internal://1440")
            val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Returns null until the nav host's primary fragment is an AmexFragment with a view,
            // so it can be polled before navigation finishes.
            fun webView() = (host.childFragmentManager.primaryNavigationFragment as? AmexFragment)?.view?.findViewById<WebView>(R.id.webView)
            // Polls at most 150 times, idling the main looper and then sleeping 100 ms between
            // tries (about 15 s). On timeout it returns without error, so the assertions below
            // report the failure.
            fun waitFor(done: () -> Boolean) {
                for (i in 1..150) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (done()) break
                    Thread.sleep(100)
                }
            }
            waitFor { webView()?.let { shadowOf(it).lastLoadedUrl } != null }

            // The inquiry's tier is stored; once enrolled, the page is the success URL under its redirect.
            assertEquals("riverside-2024", api.inquiries.single()["promotion_identifier"]?.toString()?.trim('"'))
            val stored = activity.getSharedPreferences("amex", Context.MODE_PRIVATE)
            // The tier is stored as the enum's ordinal. The -1 default makes a missing key fail
            // instead of matching ordinal 0.
            assertEquals(AmexTier.GOLD.ordinal, stored.getInt("AMEX_TIER_KEY", -1))
            val webView = webView()!!
            assertEquals("http://127.0.0.1:8142/amex/success", shadowOf(webView).lastLoadedUrl)
            assertEquals(true, shadowOf(webView).lastAdditionalHttpHeaders.containsKey("x-amex-event-identifier"))

            // A link to the custom schema is redirected, and no second inquiry is made.
            val link = object : WebResourceRequest {
                override fun getUrl() = Uri.parse("exampleapp://amex/offers?weekend=1")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // Only the client's override hook is called, so the test polls for the rewritten URL
            // rather than reading it at once.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)
            waitFor { shadowOf(webView).lastLoadedUrl == "http://127.0.0.1:8142/amex/offers?weekend=1" }
            assertEquals("http://127.0.0.1:8142/amex/offers?weekend=1", shadowOf(webView).lastLoadedUrl)
            assertEquals(1, api.inquiries.size)
        } }
}
