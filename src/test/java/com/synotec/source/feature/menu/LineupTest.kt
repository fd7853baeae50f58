/*
 * Starts MainActivity against the content API stub, taps the "Line-up" tile on the home tile menu,
 * and hands the LineupListFragment and its list to each test once four rows are bound. The tests
 * read rows as "letter title" strings and type into the search field. They also collect the
 * fragment navigator's requests to see what a tap opens, and check that a favourite lands in the
 * "favorites" preferences. The fixed 400×900 dp screen gives the list room for all its rows,
 * because the counts here use childCount, which covers only laid-out children.
 */
package com.synotec.source.feature.menu

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import action.NavAction
import app.navigation.request.ItemNavigationRequest
import com.reddit.indicatorfastscroll.FastScrollerView
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/** The line-up (bundled menu item 2, a list menu with IsLineUp), opened from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class LineupTest {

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

    /**
     * The stub is closed after test returns, even if an assertion inside it throws.
     */
    private fun openLineup(test: (LineupListFragment, RecyclerView) -> Unit) = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The home tab's tile menu leads to the line-up.
        fun tile() = (host.childFragmentManager.primaryNavigationFragment as? RalvoLioFragment)?.view?.findViewById<RecyclerView>(R.id.menuList)
            ?.children?.firstOrNull { it.findViewById<TextView>(R.id.tileTitle)?.text == "Line-up" }
        waitFor { tile() != null }
        tile()!!.performClick()
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? LineupListFragment)?.view
            ?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 4 }
        val screen = host.childFragmentManager.primaryNavigationFragment as LineupListFragment
        test(screen, screen.requireView().findViewById(R.id.recyclerView))
    }

    /**
     * A row whose letter view is hidden yields just its title, so "T The Tides" becomes "The
     * Tides".
     */
    private fun RecyclerView.rows() = children.map { row ->
        val letter = row.findViewById<TextView>(R.id.lineupLetter)
        (if (letter.isVisible) letter.text.toString() + " " else "") + row.findViewById<TextView>(R.id.lineupTitle).text
    }.toList()

    @Test
    fun theLineupListsTheArtistsAToZAndSearchNarrowsTapOpensFavouritePersists() = openLineup { screen, list ->
        // The bundled event items and the one the content sync added, sorted with their section letters.
        assertEquals(listOf("A Amber Lane", "L Late Addition", "N Neon Fields", "T The Tides"), list.rows())
        assertEquals(listOf("A", "L", "N", "T"), screen.requireView().findViewById<FastScrollerView>(R.id.fastScroller).indicators.keys.toList())

        screen.requireView().findViewById<EditText>(R.id.searchInput).setText("tid")
        // "tid" matches "The Tides" although the title has a capital T, so the search ignores case
        // here.
        waitFor { list.childCount == 1 }
        assertEquals(listOf("T The Tides"), list.rows())

        val requests = mutableListOf<NavAction>()
        // The Unconfined dispatcher starts collecting on the calling thread at once, so the
        // collector is subscribed before the tap below.
        CoroutineScope(Dispatchers.Unconfined).launch { screen.navigator.requests.collect { requests += it } }
        list.getChildAt(0).findViewById<TextView>(R.id.lineupTitle).performClick()
        waitFor { requests.isNotEmpty() }
        // Opened as Modal, with the line-up as its parent.
        assertEquals(ItemNavigationRequest(10, NavigationType.Modal, NavigationParams(parentItemId = 2)), requests.single())

        list.getChildAt(0).findViewById<CheckBox>(R.id.lineupFavorite).performClick()
        // Favourites are kept as a string set, so item 10 is stored as "10".
        waitFor { screen.requireContext().getSharedPreferences("favorites", 0).getStringSet("favorite_ids", null) == setOf("10") }
        assertEquals(true, list.getChildAt(0).findViewById<CheckBox>(R.id.lineupFavorite).isChecked)
    }

    @Test
    fun aSearchWithNoMatchShowsTheNoResultMessage() = openLineup { screen, list ->
        screen.requireView().findViewById<EditText>(R.id.searchInput).setText("zzz")
        // The no-result message takes the list's only child slot and is identified by its id.
        waitFor { list.childCount == 1 && list.getChildAt(0).id == R.id.lineupNoResult }
        assertEquals(screen.getString(R.string.lineup_no_result), (list.getChildAt(0) as TextView).text.toString())
    }
}
