/*
 * Opens links in DeeplinkActivity and follows the MainActivity intent it starts. For a link with a
 * deeplink path, MainActivity is built from that intent, and its navigation requests are collected
 * until one for item 8 appears. A link without a path must start MainActivity with no internal
 * item extra.
 */
package com.synotec.source.feature.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.navigation.request.ItemNavigationRequest
import com.synotec.source.MainActivity
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    /** Opens [link] in the deep-link activity, which must finish; returns the intent it started. */
    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue(activity.isFinishing)
        // nextStartedActivity consumes the recorded intent, so each call of open returns the
        // intent its own activity started.
        return shadowOf(activity).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component?.className) }
    }

    @Test
    fun anItemLinkOpensTheMainActivityAtThatItemAndALinkWithoutOneOpensTheStart() = ContentApiStub(File("stubs/content-api/data")).use {
        // The backslash escapes Kotlin's string template, so the query key is literally
        // $deeplink_path. Its value 8 is the item id expected below.
        val started = open("https://synotec.app.link/festival?\$deeplink_path=8&~channel=web")
        // Only created, not started, so the collector below is attached before the activity goes
        // through start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java, started).create()
        val main = controller.get()
        val opened = mutableListOf<Any>()
        main.lifecycleScope.launch { main.navigationManager.requests.collect { opened += it } }
        controller.start().postCreate(null).resume().visible()
        // Up to 1200 tries, 50 ms apart (about 60 s), idling the main looper each time.
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (opened.any { it is ItemNavigationRequest && it.itemId == 8 }) break
            Thread.sleep(50)
        }
        assertTrue(opened.any { it is ItemNavigationRequest && it.itemId == 8 })

        // Error path: the link names no item, so the main activity opens its start (no link to an item).
        assertFalse(open("https://synotec.app.link/festival").hasExtra("INTERNAL_ITEM_URL_KEY"))
    }
}
