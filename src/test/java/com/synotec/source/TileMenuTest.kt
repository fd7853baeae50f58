/*
 * Exercises the tile menu that MainActivity shows as its first tab, reading tile titles straight
 * from the attached children of a RecyclerView. home starts the activity over ContentApiStub,
 * waits until tiles appear, hands the navigation host to a test, and closes the stub afterwards.
 * grid finds the visible menu list whether the primary screen is a tile menu itself or a toggle
 * menu holding tile menus as children. tap clicks the child whose tile title matches.
 */
package com.synotec.source

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.page.PageFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/** The tile menu: the bundled home menu (item 1) as the first tab, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class TileMenuTest {

    /**
     * Throws after 300 rounds of 50 ms, so a tile list that never matches fails the test.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun home(test: (NavHostFragment) -> Unit) = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { tiles(host).isNotEmpty() }
        test(host)
    }

    /**
     * Only a resumed child counts, so the menu of an unselected tab is never read.
     */
    private fun grid(host: NavHostFragment): RecyclerView? = when (val screen = host.childFragmentManager.primaryNavigationFragment) {
        // A toggle menu shows the screen of its selected tab.
        is ToggleMenuFragment -> screen.childFragmentManager.fragments.filterIsInstance<RalvoLioFragment>().firstOrNull { it.isResumed }
        else -> screen as? RalvoLioFragment
    }?.view?.findViewById(R.id.menuList)

    /**
     * Only children currently attached to the grid are read, so tiles scrolled off screen are left
     * out of the list. A child without a tileTitle view is read as a TextView itself, which is how
     * the empty-menu placeholder appears as a single title.
     */
    private fun tiles(host: NavHostFragment): List<String> = grid(host)?.let { grid ->
        (0 until grid.childCount).map { (grid.getChildAt(it).findViewById<TextView>(R.id.tileTitle) ?: grid.getChildAt(it) as TextView).text.toString() }
    }.orEmpty()

    private fun tap(host: NavHostFragment, title: String) {
        val grid = grid(host)!!
        (0 until grid.childCount).map(grid::getChildAt).first { it.findViewById<TextView>(R.id.tileTitle)?.text == title }.performClick()
    }

    @Test
    fun theHomeTabShowsTheMenusTilesAndATileTapOpensItsItem() = home { host ->
        assertEquals(listOf("Line-up", "Festival info (updated)", "Timetable", "My favourites", "My schedule", "Explore"), tiles(host))

        tap(host, "Festival info (updated)")
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? PageFragment)?.view != null }
        assertEquals(R.id.pageFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theFavouritesTileListsTheFavouritesAndAMenuWithoutItemsShowsItsPlaceholder() {
        // commit stores the favourite ids before the activity starts, so the favourites menu lists
        // items 11 and 12.
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("favorites", 0)
            .edit().putStringSet("favorite_ids", setOf("11", "12")).commit()
        home { host ->
            tap(host, "My favourites")
            waitFor { tiles(host) == listOf("Neon Fields", "Amber Lane") }

            // Popping returns to the home menu, and the wait lets its tiles reattach.
            host.navController.popBackStack()
            waitFor { tiles(host).isNotEmpty() }
            // Scrolled down until the Merch tile shows (the grid holds more tiles than a screen).
            waitFor { "Merch" in tiles(host) || grid(host)!!.run { scrollBy(0, 100); false } }
            tap(host, "Merch")
            // An empty menu shows just the placeholder from the tile_menu_empty string.
            waitFor { tiles(host) == listOf(host.getString(R.string.tile_menu_empty)) }
        }
    }

    @Test
    fun theToggleMenuShowsItsChildMenusAsTabsAndATabSwitchShowsTheOtherChild() = home { host ->
        tap(host, "Explore")
        waitFor { tiles(host) == listOf("The Tides", "Neon Fields") }
        // The TabLayout belongs to the toggle menu's own view, not to a child menu.
        val tabs = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Music", "Visit"), List(tabs.tabCount) { tabs.getTabAt(it)!!.text.toString() })

        // Selecting tab 1 resumes the other child, so grid then reads that child's list.
        tabs.getTabAt(1)!!.select()
        waitFor { tiles(host) == listOf("Festival info (updated)") }
    }
}
