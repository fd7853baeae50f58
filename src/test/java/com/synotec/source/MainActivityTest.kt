package com.synotec.source

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synotec.amp.AmpApplication
import detail.NewIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsThroughHiltShowsItsLayoutAndKeepsTheLaunchIntent() {
        val launch = Intent(Intent.ACTION_MAIN).putExtra("INTERNAL_ITEM_URL_KEY", "internal://7")
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()

        assertTrue(activity.application is AmpApplication)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertNotNull(activity.findViewById<BottomNavigationView>(R.id.bottomNavigation))
        assertSame(launch, activity.detailViewModel.state.value.launchIntent)

        // A recreated activity sends its launch intent again: the first stays, later ones queue.
        val tap = Intent(Intent.ACTION_VIEW)
        activity.detailViewModel.onEvent(detail.LaunchIntent(Intent()))
        activity.detailViewModel.onEvent(NewIntent(tap))
        assertSame(launch, activity.detailViewModel.state.value.launchIntent)
        assertEquals(listOf(tap), activity.detailViewModel.takePendingIntents())
        assertTrue(activity.detailViewModel.state.value.pendingIntents.isEmpty())
    }
}
