/*
 * Drives interactive map item 1510 from MainActivity through its Compose semantics. It covers
 * categories, the Food filter, search with its empty state, selecting a place, sharing,
 * directions, Near me, creating and deleting a custom pin, and reordering and applying filters in
 * the filter sheet. Clicks and text entry invoke semantics actions directly, the drag uses raw
 * touch events, and each result is read from PoiMapViewModel's state rather than from the screen.
 * The system pieces the map calls on are set up first on the Robolectric shadows: location
 * permission, a last known location, a chooser and a geo handler.
 */
package com.synotec.maps

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import app.map.PoiMapViewModel
import app.map.ui.EmptyStateType
import app.navigation.request.ItemNavigationRequest
import com.synotec.maps.interactive.ui.InteractiveMapFragment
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

/** The interactive map item of the bundled content, from MainActivity, driven through its Compose content. */
@RunWith(RobolectricTestRunner::class)
class InteractiveMapTest {

    /**
     * Each round advances the main looper's clock by 50 ms, so delayed tasks run, and then sleeps
     * 100 ms. After 300 rounds it returns without failing and leaves the next assertion to report.
     * waitFor { true } is a single such round, used to settle after an action.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The screen's semantics after a layout pass (as Compose's test rules read them). */
    private fun nodes(view: View): List<SemanticsNode> = ((view as ViewGroup).getChildAt(0) as RootForTest).run {
        // Measuring and laying out first makes the semantics match the latest composition.
        measureAndLayoutForTest()
        // true asks for the merged tree, so a node's text can include the text of its merged
        // children.
        semanticsOwner.getAllSemanticsNodes(true)
    }

    /**
     * Several text values are joined with a comma and a space; a node without text gives an empty
     * string.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    private fun click(view: View, text: String) {
        // A lambda, so each call reads fresh nodes. It needs the exact text and an OnClick action,
        // which skips plain labels with the same text, and it takes the first match in tree order.
        val node = { nodes(view).firstOrNull { it.text() == text && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        waitFor { node() != null }
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { true }
    }

    private fun type(view: View, text: String) {
        // Targets the last editable node in the semantics tree. SetText replaces the whole
        // content, so an empty string clears the search.
        nodes(view).last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor { true }
    }

    @Test
    fun theInteractiveMapShowsCategoriesSearchesSharesAndKeepsPins() = ContentApiStub(File("stubs/content-api/data")).use {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The share sheet: a chooser the device can show.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        // Near me measures distances from this last known GPS location.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5072; longitude = -0.1276 })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { host.navController.currentDestination?.id == R.id.browserFragment }

        activity.navigationManager.navigate(ItemNavigationRequest(1510))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? InteractiveMapFragment)?.view != null }
        assertEquals(2131427910, host.navController.currentDestination?.id)
        val fragment = host.childFragmentManager.primaryNavigationFragment as InteractiveMapFragment
        val view = fragment.requireView()
        val mapViewModel = androidx.lifecycle.ViewModelProvider(fragment)[PoiMapViewModel::class.java]
        val state = { mapViewModel._observeEvents.value }
        val places = { state().pois.map { it.name } }
        waitFor { state().categories.size == 4 }
        assertEquals(listOf("My pins", "Near me", "Food", "Stages"), state().categories.map { it.name })

        click(view, "Food")
        waitFor { places().isNotEmpty() }
        assertEquals(listOf("Burger Van", "Taco Stand"), places())

        type(view, "river")
        waitFor { places() == listOf("River Stage") }
        assertEquals(listOf("River Stage"), places())
        type(view, "no such place")
        waitFor { state().emptyState != null }
        assertEquals(EmptyStateType.NO_SEARCH_RESULTS, state().emptyState)
        assertEquals(emptyList<String>(), places())
        // Clearing the search brings back Food's two places, so the category choice outlives the
        // query.
        type(view, "")
        waitFor { places() == listOf("Burger Van", "Taco Stand") }
        assertEquals(listOf("Burger Van", "Taco Stand"), places())

        click(view, "Taco Stand")
        waitFor { state().selectedPoi != null }
        assertEquals("Taco Stand", state().selectedPoi?.name)
        click(view, "Share")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Drains every started activity and keeps the last chooser. The text of its wrapped intent
        // must begin with the place name.
        val share = generateSequence { shadowOf(activity).nextStartedActivity }.last { it.action == Intent.ACTION_CHOOSER }
        assertEquals(true, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)?.startsWith("Taco Stand"))
        // Directions: a geo: link for the maps app that handles it.
        val maps = android.content.ComponentName("org.example.maps", "org.example.maps.Main")
        // An activity registered with a VIEW filter for the geo scheme lets the directions intent
        // resolve.
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, android.content.IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        }
        click(view, "Directions")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("geo", shadowOf(activity).nextStartedActivity.data?.scheme)
        click(view, "Close")

        // Near me (1 km around the given location): the far tent is left out.
        click(view, "Food")
        click(view, "Near me")
        waitFor { places().isNotEmpty() }
        // Sorted, so the order in which the map lists nearby places does not matter.
        assertEquals(listOf("Burger Van", "River Stage", "Taco Stand"), places().sorted())
        click(view, "Near me")

        // A custom pin: a blank name is refused; created at the map's centre, it opens under "My pins", then is deleted.
        click(view, "Add pin")
        click(view, "Save")
        waitFor { state().pinNameError != null }
        assertEquals(ui.PinNameError.NAME_EMPTY, state().pinNameError)
        type(view, "Meeting point")
        click(view, "Save")
        waitFor { state().selectedPoi?.isUserPin == true }
        assertEquals("Meeting point", state().selectedPoi?.name)
        waitFor { places() == listOf("Meeting point") }
        assertEquals(listOf("Meeting point"), places())
        click(view, "Delete")
        waitFor { places().isEmpty() }
        assertEquals(EmptyStateType.NO_MY_PINS, state().emptyState)

        // The filter sheet: Food's row dragged by its handle below Stages keeps that order for the map; Stages ticked and applied.
        click(view, "Filters")
        waitFor { nodes(view).count { it.text() == "≡" } >= 3 }
        val root = (view as ViewGroup).getChildAt(0)
        // Index 2 is the third handle, which is Food's row while the order is My pins, Near me,
        // Food, Stages.
        val handle = nodes(view).filter { it.text() == "≡" }[2].boundsInRoot
        // Every event shares this down time and uses the current uptime as its event time, and
        // each is followed by one settle round.
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) = root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, android.os.SystemClock.uptimeMillis(),
            action, handle.center.x, handle.center.y + dy, 0)).also { waitFor { true } }
        touch(android.view.MotionEvent.ACTION_DOWN, 0f)
        (1..6).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it * handle.height / 3) }
        // The moves step by a third of the handle's height until they are two heights below the
        // start, and the release lands there as well. With a 48 px handle, the moves go in 16 px
        // steps to 96 px.
        touch(android.view.MotionEvent.ACTION_UP, 2 * handle.height)
        waitFor { state().categories.map { it.name } == listOf("My pins", "Near me", "Stages", "Food") }
        assertEquals(listOf("My pins", "Near me", "Stages", "Food"), state().categories.map { it.name })
        // The Stages node without a click action is the plain label, not the clickable category.
        // The toggleable node whose centre lies within that label's vertical bounds is the one on
        // its row.
        val stages = nodes(view).first { it.text() == "Stages" && it.config.getOrNull(SemanticsActions.OnClick) == null }.boundsInRoot
        nodes(view).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.boundsInRoot.center.y in stages.top..stages.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click(view, "Apply")
        waitFor { places().isNotEmpty() }
        assertEquals(listOf("Far Field Tent", "River Stage"), places().sorted())
    }
}
