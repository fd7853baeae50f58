/*
 * Builds the inbox from real pushes. push() hands a Pinpoint message to the push service.
 * openInbox starts MainActivity, waits past the splash, navigates to mixed menu 90 and taps its
 * toolbar action, checking the unread badge on the way. The main test checks the list order, opens
 * a message, goes back, swipes a row to reveal delete and removes it, then replays a posted
 * notification's intent into the running activity. All waits go through waitFor, which idles the
 * main looper and treats an exception in the condition as not yet true.
 */
package com.synotec.source.feature.inbox

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.NavHostFragment
import com.synotec.core.features.navigation.types.InboxNotification
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.core.push.PushNotificationService
import com.synotec.source.databinding.ItemNotificationInboxBinding
import com.synotec.source.feature.inbox.detail.InboxDetailFragment
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The inbox, opened from the mixed menu's toolbar button (bundled menu 90; the app enables the inbox), with messages that came by push. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    /**
     * Up to 600 tries, 50 ms apart (about 30 s). runCatching lets a condition touch views that do
     * not exist yet, and a timeout throws instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Each call sets up a fresh service instance. sent is a millisecond timestamp and decides the
     * order of the list.
     */
    private fun push(id: String, title: String, sent: Long) =
        Robolectric.setupService(PushNotificationService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", id)
            putLong("google.sent_time", sent)
            putString("pinpoint.notification.title", title)
            putString("pinpoint.notification.body", "$title today")
        }))

    /**
     * The fragment the nav host marks as primary, or null before there is one.
     */
    private fun screen(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Opens the inbox from the mixed menu's toolbar button, whose badge counts the [unread] messages first. */
    private fun openInbox(unread: Int): Pair<ActivityController<MainActivity>, InboxFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The menu request is sent only after the detail state is ready and the primary fragment
        // is not the splash screen.
        waitFor { activity.detailViewModel.state.value.ready && screen(activity)?.javaClass?.simpleName?.contains("Splash") == false }
        activity.navigationManager.navigate(app.navigation.request.ItemNavigationRequest(90))
        waitFor { (screen(activity) as? MixedMenuFragment)?.view != null }
        val toolbar = (screen(activity) as MixedMenuFragment).binding.toolbar
        val button = toolbar.findViewById<View>(R.id.actionClickArea)
        val badge = toolbar.findViewById<TextView>(R.id.actionBadge)
        // The badge text is compared as a string, so with 0 unread the text is "0" while the badge
        // is GONE.
        waitFor { button.hasOnClickListeners() && badge.text == "$unread" }
        assertEquals(if (unread > 0) View.VISIBLE else View.GONE, badge.visibility)
        button.performClick()
        waitFor { (screen(activity) as? InboxFragment)?.view != null }
        return controller to screen(activity) as InboxFragment
    }

    /** Drags a row's front view from its right end to its left end, and lets go. */
    private fun swipeLeft(row: View) {
        // The finger moves along the row's vertical middle.
        val y = row.height / 2f
        var x = row.width - 10f
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (t in 1..10) {
            // Ten moves of width/12 each: on a 1200-px row the finger goes from 1190 to 190.
            x -= row.width / 12f
            row.dispatchTouchEvent(MotionEvent.obtain(0, t * 10L, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y, 0))
        // Fifty rounds of computeScroll with 20 ms of looper time each (1 s in total) let the row
        // settle after release.
        repeat(50) { row.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
    }

    /**
     * Binds every attached child, so it covers only the rows that are laid out, in on-screen
     * order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { ItemNotificationInboxBinding.bind(list.getChildAt(it)) }

    @Test
    fun theInboxListsNewestFirstOpensMarksReadAndDeletes() {
        push("m1", "Gates open", 1_700_000_000_000)
        // Sent 600,000 ms (ten minutes) after m1, so it is listed first.
        push("m2", "Headliner moved", 1_700_000_600_000)
        val (controller, inbox) = openInbox(2)
        // Its toolbar (LambdaDispatcher kind 5): the inbox's title, and a button for the messages' options.
        val bar = inbox.binding.toolbar
        waitFor { bar.findViewById<TextView>(R.id.titleText).text == "Inbox" }
        assertEquals(true, bar.findViewById<View>(R.id.actionClickArea).hasOnClickListeners())
        val list = inbox.binding.recyclerView
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Headliner moved", "Gates open"), rows(list).map { it.title.text.toString() })

        // Opening a message shows it and marks it read: one unread left (the inbox tab's badge count).
        rows(list)[0].inboxItem.performClick()
        waitFor { (screen(controller.get()) as? InboxDetailFragment)?.view != null }
        val detail = screen(controller.get()) as InboxDetailFragment
        assertEquals("Headliner moved today", detail.binding.bodyText.text.toString())
        waitFor { detail.detailViewModel.loadUnreadMessages.value == 1 }

        // Back in the list the read message has no unread dot; a swipe's delete removes the other one.
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The fragment's list is looked up again after back navigation instead of reusing list.
        waitFor { (screen(controller.get()) as? InboxFragment)?.binding?.recyclerView?.childCount == 2 }
        val again = (screen(controller.get()) as InboxFragment).binding.recyclerView
        // Row 0 is the message that was just opened.
        waitFor { rows(again)[0].redDot.visibility == View.INVISIBLE }
        val row = rows(again)[1]
        swipeLeft(row.swipe)
        // The swipe has settled when the front view sits left by exactly the delete layout's
        // width.
        waitFor { row.inboxItem.left == -row.deleteLayout.width }
        row.deleteLayout.performClick()
        waitFor { again.childCount == 1 }

        // The message's notification, tapped, opens its detail through MainActivity.
        val manager = controller.get().getSystemService(NotificationManager::class.java)
        // Both pushes posted a notification. The title is read from the chosen intent itself, so
        // the check holds whichever one is last.
        val posted = shadowOf(manager).allNotifications.last()
        val intent = shadowOf(posted.contentIntent).savedIntent
        val title = BundleCompat.getParcelable(intent.getBundleExtra("INBOX_DETAILS")!!, "notification", InboxNotification::class.java)!!.title
        // Delivers the intent to the running activity through its new-intent path, not through a
        // fresh launch.
        controller.newIntent(intent)
        waitFor { (screen(controller.get()) as? InboxDetailFragment)?.binding?.titleText?.text?.toString() == title }
    }

    @Test
    fun anEmptyInboxShowsItsEmptyState() {
        val (_, inbox) = openInbox(0)
        waitFor { inbox.binding.empty.visibility == View.VISIBLE }
        assertEquals("No messages", inbox.binding.empty.title.text.toString())
    }
}
