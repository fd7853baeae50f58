/*
 * Drives the whole app under Robolectric against two stubs, a content API served from a data
 * folder and a favourites server, to check one path. Starring an event in the timetable sends it
 * to the server, logs a user_favorite event and shows it in My schedule, and unstarring removes it
 * from both. The helpers poll the main looper until a condition on the screen holds, then walk the
 * view tree for views tagged with a ScheduleTile. The steps depend on each other and run in order:
 * timetable tab, star, My schedule by its item request, the list switch, then unstar.
 */
package com.synotec.source.feature.schedule

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheduletiles.ScheduleTile
import stubs.ContentApiStub
import stubs.FavoritesApiStub

@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {

    /**
     * Polls at most 150 rounds, each idling the main looper and then sleeping 100 ms, about 15 s
     * in all. It returns early once done() holds, but also returns quietly after the last round,
     * so each wait is followed by an assertion of the same fact.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Depth-first walk of the view tree. A view tagged with a ScheduleTile counts as one tile and
     * its children are not searched. Any other ViewGroup yields its children's tiles in child
     * order, and a null root or a plain untagged view yields an empty list.
     */
    private fun tiles(root: View?): List<View> =
        if (root?.tag is ScheduleTile) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tiles(g.getChildAt(it)) } }.orEmpty()

    /**
     * Keeps the child order of tiles(), so comparing with a list also checks the order on screen.
     */
    private fun titles(root: View?) = tiles(root).map { (it.tag as ScheduleTile).title }

    /**
     * Looks the star up by the calendarButton id and falls back to the tile's second child when
     * the tile has no such view; that fallback throws a cast error if the tile is not a ViewGroup.
     */
    private fun star(tile: View): View = tile.findViewById(R.id.calendarButton) ?: (tile as ViewGroup).getChildAt(1)

    @Test
    @Config(shadows = [RecordedAnalytics::class])
    fun aFavouritedEventReachesTheServerAndMyScheduleUntilUnfavourited() {
        // Both stubs are closed by use, the favourites server first and then the content stub,
        // whether the test passes or throws.
        ContentApiStub(File("stubs/content-api/data")).use {
            FavoritesApiStub().use { server ->
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val bar = activity.binding.bottomNavigation
                // Waits until start-up has settled on browserFragment before the bottom bar is
                // touched.
                waitFor { host.navController.currentDestination?.id == R.id.browserFragment }
                // Clicks the bottom bar item whose view id is 4; the next wait expects a screen
                // listing The Tides.
                bar.findViewById<View>(4).performClick()
                // A local function rather than a value, so each call reads whichever fragment is
                // primary at that moment, after navigation has replaced the previous one.
                fun view() = host.childFragmentManager.primaryNavigationFragment?.view
                waitFor { "The Tides" in titles(view()) }

                // The timetable's star marks The Tides on the device and on the favourites server, and logs the favourite.
                RecordedAnalytics.events.clear()
                // first throws if no tile is titled The Tides, which the wait above should already
                // have ruled out.
                star(tiles(view()).first { (it.tag as ScheduleTile).title == "The Tides" }).performClick()
                // flatten joins the id lists of every key, so this needs exactly one id, 10,
                // across the whole server. The wait also needs a user_favorite event, since the
                // server update and the log may show up in different rounds.
                waitFor { server.favorites.values.flatten() == listOf(10) && RecordedAnalytics.events.any { it.first == "user_favorite" } }
                assertEquals(listOf(10), server.favorites.values.flatten())
                // single fails if user_favorite was logged more than once since the clear.
                val event = RecordedAnalytics.events.single { it.first == "user_favorite" }.second
                // Each value is read with getString, so each must have been put in the bundle as a
                // String; otherwise the read gives null and the comparison fails.
                assertEquals(listOf("Schedule", "10", "saturday", "18:00", "19:00"),
                    listOf("Category", "amp_event_id", "favorite_event_day", "amp_event_start", "amp_event_end").map { event.getString(it) })

                // My schedule shows it in the grid, then (switched) in the list.
                // My schedule, a tile of the home menu.
                activity.navigationManager.navigate(app.navigation.request.ItemNavigationRequest(40))
                // The as? cast gives null, and the wait goes on, while some other fragment is
                // still primary.
                waitFor { (host.childFragmentManager.primaryNavigationFragment as? MyScheduleFragment)?.let { titles(it.view) } == listOf("The Tides") }
                val mySchedule = host.childFragmentManager.primaryNavigationFragment as MyScheduleFragment
                assertEquals(listOf("The Tides"), titles(mySchedule.view))
                // The switch's list button swaps the child fragment, so the wait checks that the
                // last child is the list fragment and already shows tiles.
                mySchedule.binding.fragmentScheduleMySwitchButton.binding.listButton.performClick()
                waitFor { mySchedule.childFragmentManager.fragments.lastOrNull() is MyScheduleListFragment && titles(mySchedule.view).isNotEmpty() }
                assertEquals(listOf("The Tides"), titles(mySchedule.view))

                // Un-favouriting removes it here and on the server.
                star(tiles(mySchedule.view).single()).performClick()
                // Both sides must empty: the list shows no tile, and no key on the server holds an
                // id any more.
                waitFor { titles(mySchedule.view).isEmpty() && server.favorites.values.flatten().isEmpty() }
                assertEquals(emptyList<String>(), titles(mySchedule.view))
                assertEquals(emptyList<Int>(), server.favorites.values.flatten())
            }
        }
    }
}
