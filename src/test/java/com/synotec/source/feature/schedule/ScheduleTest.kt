/*
 * Checks the timetable screen in a large-screen configuration against the content stub. It covers
 * the stage grid, switching weekend and day, and the chosen weekend surviving a saved-state trip
 * through a parcel. It also covers the event logged for a chosen day, the switch to the list,
 * search with and without a match, and the share button that writes a PNG and starts a chooser.
 * Each test opens the screen from the bottom bar once start-up reaches browserFragment, then polls
 * the main looper with waitFor before asserting. RecordedAnalytics shadows FirebaseAnalytics and
 * collects logged events into one shared list.
 */
package com.synotec.source.feature.schedule

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import scheduletiles.ScheduleTile
import stubs.ContentApiStub

/** On a large screen the timetable opens on its grid (a phone opens on the list). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class ScheduleTest {

    /**
     * At most 150 rounds of idling the main looper and sleeping 100 ms. When time runs out it
     * returns without error and leaves the failure to the assertion that follows.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Returns the ScheduleTile tags themselves in child order. A tagged view ends the descent, and
     * an untagged view that is not a group contributes nothing.
     */
    private fun tiles(root: View): List<ScheduleTile> =
        if (root.tag is ScheduleTile) listOf(root.tag as ScheduleTile)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tiles(g.getChildAt(it)) } }.orEmpty()

    @Test
    @Config(shadows = [RecordedAnalytics::class])
    fun theTimetableShowsEachDayByStageAsGridOrListAndSearchNarrowsIt() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            waitFor { host.navController.currentDestination?.id == R.id.browserFragment }
            activity.binding.bottomNavigation.findViewById<View>(4).performClick()
            fun screen() = host.childFragmentManager.primaryNavigationFragment as? ScheduleFragment
            // Pairs each title with its stage in view-tree order. screen()!! throws while the
            // schedule fragment is not primary, so the wait below checks screen() first, and &&
            // stops before shown() runs.
            fun shown() = tiles(screen()!!.binding.scheduleContainer).map { it.title to it.stage }
            waitFor { screen()?.view != null && screen()!!.childFragmentManager.fragments.isNotEmpty() && shown().isNotEmpty() }

            // The first weekend's first day as a grid: stage columns, each event in its stage's column at its time.
            val fragment = screen()!!
            // single() fails unless there is exactly one child fragment, and with sw600dp the cast
            // requires it to be the grid.
            val grid = (fragment.childFragmentManager.fragments.single() as ScheduleGridFragment).requireView()
            assertEquals(listOf("The Tides" to "Main Stage", "Neon Fields" to "Tent Stage"), shown())
            // Collects every direct child of the grid view. The first two are read as stage
            // headers, and the event tiles are picked out later by their ScheduleTile tag.
            val headers = (grid.findViewById<ViewGroup>(R.id.scheduleGridView)).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            assertEquals(listOf("Main Stage", "Tent Stage"), headers.take(2).map { (it as TextView).text.toString() })
            // The timetable item styles its stage headers (GridStageBackgroundColor).
            assertEquals(0xFF1A237E.toInt(), (headers[0].background as android.graphics.drawable.ColorDrawable).color)
            // Destructuring takes the first two tagged children, in child order The Tides and then
            // Neon Fields, and fails if there are fewer than two.
            val (tides, neon) = headers.filter { it.tag is ScheduleTile }.map { it.layoutParams as ViewGroup.MarginLayoutParams }
            // Neon Fields must lie to the right of The Tides, and its top margin must be exactly
            // one layout height of The Tides' tile further down.
            assertTrue(neon.leftMargin > tides.leftMargin && neon.topMargin - tides.topMargin == tides.height)

            // The second weekend (with the event the content sync added), then the first weekend's second day.
            val bar = fragment.binding.weekendBar
            val weekends = bar.findViewById<com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown>(R.id.weekendDropdown)
            // With a null view, the click picks position 1, the second weekend, through the
            // dropdown's list.
            weekends.binding.listView.performItemClick(null, 1, 1)
            // The size alone was already 2 on the first weekend, so the wait also needs Amber Lane
            // to come first.
            waitFor { shown().size == 2 && shown()[0].first == "Amber Lane" }
            assertEquals(listOf("Amber Lane" to "Main Stage", "Late Addition" to "Tent Stage"), shown())
            // The chosen weekend outlives its saved state's trip through a parcel (the process killed in the background).
            val saved = SparseArray<Parcelable>().also { weekends.saveHierarchyState(it) }
            val parcel = Parcel.obtain().apply { writeBundle(Bundle().apply { putSparseParcelableArray("views", saved) }); setDataPosition(0) }
            // Clearing selectedTitle before the restore shows that the value comes back from the
            // parcel rather than staying in place.
            val title = weekends.selectedTitle!!
            weekends.selectedTitle = null
            // readBundle is given the test class's class loader so the saved-state classes inside
            // the bundle can be rebuilt.
            weekends.restoreHierarchyState(parcel.readBundle(javaClass.classLoader)!!.getSparseParcelableArray<Parcelable>("views"))
            assertEquals(title, weekends.selectedTitle)
            // Position 0 returns to the first weekend, whose two days fill the day tabs.
            weekends.binding.listView.performItemClick(null, 0, 0)
            val days = fragment.binding.dayTabs
            waitFor { days.tabCount == 2 }
            assertEquals(listOf("Sat 6 Jul", "Sun 7 Jul"), List(days.tabCount) { days.getTabAt(it)!!.text.toString() })
            // Cleared just before the day tab is selected, so only events from this selection on
            // are searched.
            RecordedAnalytics.events.clear()
            days.getTabAt(1)!!.select()
            waitFor { shown() == listOf("Amber Lane" to "Tent Stage") }
            assertEquals(listOf("Amber Lane" to "Tent Stage"), shown())
            // The chosen day is logged: the day's title without its spaces is the label; the item id is empty; the
            // date and time of the log.
            waitFor { RecordedAnalytics.events.any { it.first == "Schedule_SelectDay" } }
            // last takes the most recent Schedule_SelectDay in case the selection logged it more
            // than once.
            val logged = RecordedAnalytics.events.last { it.first == "Schedule_SelectDay" }.second
            assertEquals(listOf("Sun7Jul", "", "Schedule_SelectDay", "Schedule", "SelectDay", "1"),
                listOf("Label", "amp_item_id", "Name", "Category", "Action", "AppDomainID").map { logged.getString(it) })
            // The date is two digits, then one or two, then four, separated by slashes.
            assertTrue(logged.getString("EventLoggedDate")!!.matches(Regex("""\d{2}/\d{1,2}/\d{4}""")))
            // The time is two-digit hours, minutes and seconds, then one space and a further token
            // with no spaces.
            assertTrue(logged.getString("EventLoggedTime")!!.matches(Regex("""\d{2}:\d{2}:\d{2} \S+""")))
            assertTrue(logged.getString("amp_device_id")!!.isNotEmpty())
            // The event carries no Value key at all, not even an empty one.
            assertFalse(logged.containsKey("Value"))

            // The switch shows the same events as a list.
            fragment.binding.switchButton.binding.listButton.performClick()
            // The list fragment must be the last child fragment and must already show tiles, so
            // its rows are bound before the RecyclerView is read.
            waitFor { fragment.childFragmentManager.fragments.lastOrNull() is ScheduleListFragment && shown().isNotEmpty() }
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.scheduleListView)
            assertEquals(listOf("Amber Lane" to "Tent Stage"), shown())
            // The first bound row's dateInfo text must include 16:00 for Amber Lane on this day.
            assertEquals(true, list.getChildAt(0).findViewById<TextView>(R.id.dateInfo).text.contains("16:00"))

            // Search narrows the schedule; no match shows the no-result message.
            fragment.binding.searchBar.searchInput.setText("zzz")
            // Setting the text is enough to start the search; the wait ends when the no-result
            // message becomes visible.
            waitFor { fragment.binding.noResult.noResultMessage.root.visibility == View.VISIBLE }
            // With no match, the schedule container is hidden, not just emptied.
            assertEquals(View.GONE, fragment.binding.scheduleContainer.visibility)
            assertEquals("No results found for \"zzz\"", fragment.binding.noResult.noResultMessage.title.text.toString())
            fragment.binding.searchBar.searchInput.setText("tides")
            // The lowercase query tides still matches The Tides, so the search ignores case.
            waitFor { shown() == listOf("The Tides" to "Main Stage") }
            // A match hides the no-result message again.
            assertEquals(View.GONE, fragment.binding.noResult.noResultMessage.root.visibility)
            assertEquals(listOf("The Tides" to "Main Stage"), shown())
        }
    }

    @Test
    fun theDownloadButtonWritesTheTimetableImageAndSharesIt() {
        ContentApiStub(File("stubs/content-api/data")).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            waitFor { host.navController.currentDestination?.id == R.id.browserFragment }
            activity.binding.bottomNavigation.findViewById<View>(4).performClick()
            fun screen() = host.childFragmentManager.primaryNavigationFragment as? ScheduleFragment
            // let gives null while the view is missing, and == true treats that null as not ready.
            waitFor { screen()?.view?.let { tiles(screen()!!.binding.scheduleContainer).isNotEmpty() } == true }

            // The day the weekend bar picked is loaded again from the content database and drawn in the background.
            screen()!!.binding.shareButton.performClick()
            // A var outside the lambda, because waitFor takes only a Boolean condition and cannot
            // return the intent it finds.
            var chooser: android.content.Intent? = null
            waitFor {
                // Drains the started activities in order until the queue gives null, keeping the
                // first ACTION_CHOOSER intent. Any other intents taken before it are consumed and
                // dropped.
                chooser = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == android.content.Intent.ACTION_CHOOSER }
                chooser != null
            }
            // If no chooser was started, the checkNotNull message carries the latest toast text.
            // The chooser's EXTRA_INTENT is the share intent that is then checked.
            val send = checkNotNull(chooser) { "No chooser: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
            assertEquals("image/png", send.type)
            assertEquals("Timetable", send.getStringExtra(android.content.Intent.EXTRA_SUBJECT))
            // The PNG must exist and be non-empty under cacheDir at schedule/timetable.png, the
            // same relative path that the shared content URI ends with.
            val image = File(activity.cacheDir, "schedule/timetable.png")
            assertTrue(image.length() > 0)
            assertEquals("content://com.synotec.source.fileprovider/schedule/timetable.png",
                send.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
        }
    }
}

/** Records the events the app logs to Firebase Analytics (Google's SDK sends nothing under the tests). */
@Implements(FirebaseAnalytics::class)
class RecordedAnalytics {
    /**
     * Takes the place of FirebaseAnalytics.logEvent where this shadow is configured. It records
     * the name with a copy of the parameters, so later changes to the app's bundle do not alter
     * what was recorded.
     */
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to Bundle(params)
    }

    companion object {
        /**
         * One list in the companion object, shared by every shadow instance. Nothing here clears
         * it, so a test clears it before the step it checks.
         */
        val events = mutableListOf<Pair<String, Bundle>>()
    }
}
