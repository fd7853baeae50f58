/*
 * Opens mixed menus by id from MainActivity's start screen through the shared open helper. It
 * checks how their rows render and respond: expanding a collapsed page, external links, in-app
 * navigation, a Compose topic switch, search, and pull to refresh. open registers a browser
 * activity so https VIEW intents resolve, drains the activities started during startup, then
 * navigates and waits for the expected row count. The list is passed as a function, so each call
 * looks it up again from the current primary fragment.
 */
package com.synotec.source.feature.menu

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.request.ItemNavigationRequest
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import core.DriverFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ContentApiStub

/** The mixed menus (bundled rich-content menu items 90 and 960, home tiles), opened from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class MixedMenuTest {

    /**
     * Up to 300 tries, 50 ms apart (about 15 s). An exception thrown by done propagates at once.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theMixedMenuShowsItsRowsACollapsedPageOpensOnTapAndALinkOpens() = open(90, 5) { activity, _, list ->
        val rows = list().children.toList()

        // The rich-content page, the collapsed list's title and two pages, the link.
        assertEquals(listOf("About the festival", "FAQ", "Parking", "Camping", "Festival shop"),
            rows.map { it.findViewById<TextView>(R.id.title)?.text ?: (it as TextView).text }.map { it.toString() })
        assertEquals("Three days by the river.", rows[0].findViewById<TextView>(R.id.content).text.toString().trim())
        // Row 2 starts collapsed, with its content GONE until the row is tapped.
        assertEquals(View.GONE, rows[2].findViewById<TextView>(R.id.content).visibility)

        rows[2].performClick()
        // The row is fetched again from the list instead of reusing rows[2].
        waitFor { list().getChildAt(2).findViewById<TextView>(R.id.content).visibility == View.VISIBLE }
        assertEquals("Car park opens at 9:00.", list().getChildAt(2).findViewById<TextView>(R.id.content).text.toString().trim())

        list().getChildAt(4).performClick()
        // peekNextStartedActivity leaves the intent in place for nextStartedActivity to consume
        // below.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://shop.riverside-weekender.example/"), shadowOf(activity).nextStartedActivity.data)
    }

    /** Opens menu [id] (with [params]) from the start; [check] gets the activity, its nav host and the menu's list. */
    private fun open(id: Int, rows: Int, params: NavigationParams? = null, check: (MainActivity, NavHostFragment, () -> RecyclerView) -> Unit) = ContentApiStub(File("stubs/content-api/data")).use {
        // Registers a browser activity for https VIEW intents in the shadow package manager, so
        // external links have an activity to resolve to.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Waits until startup has settled on the tile menu destination, so the request below is
        // not sent during startup.
        waitFor { activity.detailViewModel.state.value.ready && host.navController.currentDestination?.id == R.id.ralvoLioFragment }
        // Reads and discards every intent started so far, so later checks see only the intents a
        // test causes.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        activity.navigationManager.navigate(ItemNavigationRequest(id, params = params))
        fun list() = (host.childFragmentManager.primaryNavigationFragment as? MixedMenuFragment)?.view?.findViewById<RecyclerView>(R.id.menuList)
        // rows is the exact childCount expected, so a wrong count times out here, before check
        // runs.
        waitFor { list()?.childCount == rows }
        check(activity, host) { list()!! }
    }

    @Test
    fun aWebTileShowsItsHtmlAndItsLinkOpensTheItem() = open(960, 4) { _, host, list ->
        assertEquals(true, list().getChildAt(3).findViewById<View>(R.id.ivIcon) != null) // the image header
        val web = list().getChildAt(0).findViewById<WebView>(R.id.webView)
        // The tile's HTML is given inline through loadDataWithBaseURL, and its data is searched
        // for the expected text.
        assertEquals(true, shadowOf(web).lastLoadDataWithBaseURL.data.contains("Fireworks over the river"))
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("internal://3")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        waitFor { host.navController.currentDestination?.id == R.id.pageFragment }
    }

    @Test
    fun theLinksAnchorOpensTheCollapsedPageItNames() = open(90, 5, NavigationParams(anchor = 93)) { _, _, list ->
        assertEquals(View.VISIBLE, list().getChildAt(2).findViewById<TextView>(R.id.content).visibility)
        assertEquals(View.GONE, list().getChildAt(3).findViewById<TextView>(R.id.content).visibility)
    }

    @Test
    fun aBrochureOpensItsDocument() = open(960, 4) { activity, _, list ->
        assertEquals("Festival guide", list().getChildAt(1).findViewById<TextView>(R.id.title).text.toString())
        list().getChildAt(1).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://riverside-weekender.example/guide.pdf"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun onlyTheActOnNowShowsLiveAndItOpensTheAct() = open(960, 4) { _, host, list ->
        // Neon Fields (LiveStatus upcoming) has no row.
        val live = list().getChildAt(2)
        // Title and subtitle are joined, so a single assertion covers both.
        assertEquals("The Tides / Main Stage", "${live.findViewById<TextView>(R.id.title).text} / ${live.findViewById<TextView>(R.id.subtitle).text}")
        live.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.eventFragment }
    }

    @Test
    fun aTopicSwitchShowsItsTopicsAndChoosingOneSwitchesTheTopic() = open(970, 1) { activity, _, list ->
        // The header's semantics nodes (item 971: its title, description and topics, the bundled items 972 and 973).
        fun nodes(): List<SemanticsNode> {
            // The ComposeView's first child is its Compose root, which gives access to the
            // semantics tree as a ViewRootForTest.
            val root = list().getChildAt(0).findViewById<ComposeView>(R.id.switchContainer).getChildAt(0) as ViewRootForTest
            // Depth-first with the parent before its children, so the text order follows the tree.
            fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
            return walk(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        // Nodes without a Text property contribute an empty list.
        fun SemanticsNode.texts() = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        fun texts() = nodes().flatMap { it.texts() }
        waitFor { texts() == listOf("Choose your weekend", "Pick the weekend you are coming to.", "Weekend 1", "Weekend 2") }

        // Invokes the click action of the first node whose texts include "Weekend 2", as a tap
        // without touch input would.
        nodes().first { "Weekend 2" in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
        // After the choice, the header shows the chosen topic in place of the title and no longer
        // lists the topics.
        waitFor { texts() == listOf("Weekend 2", "Pick the weekend you are coming to.") }
        // The chosen topic's id becomes the only entry in the favourites set.
        assertEquals(setOf("973"), activity.getSharedPreferences("favorites", 0).getStringSet("favorite_ids", null))
    }

    @Test
    fun searchingKeepsTheMatchingRowsAndNoMatchShowsTheNoResultMessage() = open(960, 4) { _, host, list ->
        val fragment = host.childFragmentManager.primaryNavigationFragment as MixedMenuFragment
        val noResult = fragment.binding.contentLayout.noResultMessage
        assertEquals(View.GONE, noResult.root.visibility)
        // The words are in the opposite order to the title "Festival guide", yet the row still
        // matches, so each word is matched on its own.
        fragment.binding.searchBar.searchInput.setText("guide Festival")
        waitFor { list().childCount == 1 }
        assertEquals("Festival guide", list().getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        fragment.binding.searchBar.searchInput.setText("zzz")
        waitFor { noResult.root.visibility == View.VISIBLE }
        assertEquals("No results found for \"zzz\"", noResult.message.text.toString())
        // With no match the list is empty and only the message shows.
        assertEquals(0, list().childCount)
    }

    @Test
    fun pullToRefreshIsOnAndReloadsTheRows() = open(90, 5) { _, host, list ->
        val fragment = host.childFragmentManager.primaryNavigationFragment as MixedMenuFragment
        val swipe = fragment.binding.swipeRefresh
        assertEquals(true, swipe.isEnabled)
        // Writes to the database through the app's SQL driver directly, so the new title can only
        // appear through a reload.
        DriverFactory(androidx.test.core.app.ApplicationProvider.getApplicationContext()).driver()
            .execute(null, "UPDATE ItemsTable SET title = 'Parking and shuttles' WHERE title = 'Parking'", 0)
        pull(swipe)
        // The drag alone puts the layout into the refreshing state.
        assertEquals(true, swipe.isRefreshing)
        // The layout calls its refresh listener when the spinner's animation ends, which Robolectric never draws; the
        // refresh that listener calls is made here.
        fragment.refresh(fragment.binding)
        waitFor { list().children.any { it.findViewById<TextView>(R.id.title)?.text == "Parking and shuttles" } }
        // Once the reload finishes, refreshing is cleared again.
        assertEquals(false, swipe.isRefreshing)
    }

    /** Drags [layout] down from its top, well past the distance that starts a refresh, and lets go. */
    private fun pull(layout: SwipeRefreshLayout) {
        // Every event in the gesture shares this down time.
        val down = SystemClock.uptimeMillis()
        // Each event is dispatched and then recycled straight away.
        fun send(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0)
            .also { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 10f)
        // Moving 890 px below the 10-px start is far past the trigger distance, so the release
        // starts a refresh.
        listOf(40f, 200f, 500f, 900f).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 900f)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
