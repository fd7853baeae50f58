/*
 * Opens the bundled subscription manager, item 9, against the content stub and turns on its only
 * visible topic. It leaves through the back button, which stores the choice, then reopens the item
 * to find the topic on. An item shown only to that topic's subscribers is listed there as well.
 * rows() reads each attached recycler row as its title and switch state, and gives null while the
 * subscription screen is not primary.
 */
package com.synotec.source.feature.topic

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.request.ItemNavigationRequest
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/** The topic choice: the bundled subscription manager item 9, opened from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class TopicSubscriptionTest {

    /**
     * Up to 300 rounds of looper idling and 50 ms sleeps, then an AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aTopicTurnedOnIsStoredOnLeavingAndItsItemsThenShow() = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Reads only the rows currently attached as recycler children. It gives null while another
        // fragment is primary or the view or recycler is missing, so a wait comparing it with a
        // list keeps polling.
        fun rows(): List<Pair<String, Boolean>>? = (host.childFragmentManager.primaryNavigationFragment as? TopicSubscriptionFragment)
            ?.view?.findViewById<RecyclerView>(R.id.recycler)?.let { list ->
                List(list.childCount) { list.getChildAt(it) }.map {
                    it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<SwitchCompat>(R.id.topicSwitch).isChecked
                }
            }

        // The subscription manager lists its topics; the one limited to "news" subscribers is hidden.
        waitFor { activity.detailViewModel.state.value.ready }
        activity.navigationManager.navigate(ItemNavigationRequest(9))
        // Only News shows, switched off; the topic limited to news subscribers is not listed yet.
        waitFor { rows() == listOf("News" to false) }
        // Loaded, the base screen offers its select-all switch.
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The select-all switch turns visible once the screen has loaded.
        waitFor { screen.findViewById<SwitchCompat>(R.id.subscribeAllSwitch).visibility == android.view.View.VISIBLE }
        val recycler = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Turns on the first and only row, News.
        recycler.getChildAt(0).findViewById<SwitchCompat>(R.id.topicSwitch).performClick()
        // Leaving stores the choice.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.back).performClick()
        // The choice is stored on leaving, so the test waits for the destination to change before
        // reopening.
        waitFor { host.navController.currentDestination?.id != R.id.topicSubscriptionFragment }

        // Opened again, the topic is on and the item limited to its subscribers shows.
        activity.navigationManager.navigate(ItemNavigationRequest(9))
        // News is now on, and the row limited to its subscribers, Late-night news, appears with
        // its own switch off.
        waitFor { rows() == listOf("News" to true, "Late-night news" to false) }
    }
}
