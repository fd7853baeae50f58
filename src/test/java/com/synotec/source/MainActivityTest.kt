/*
 * Checks that MainActivity starts under AmpApplication, reaches RESUMED with its bottom navigation
 * laid out, and that its detail view model records the launch intent only once.
 */
package com.synotec.source

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synotec.amp.AmpApplication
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
        // assertSame checks identity, so the stored intent must be the very object passed to
        // buildActivity.
        assertSame(launch, activity.detailViewModel.state.value.launchIntent)

        // A recreated activity sends its launch intent again: the first one stays.
        activity.detailViewModel.onEvent(detail.LaunchIntent(Intent()))
        assertSame(launch, activity.detailViewModel.state.value.launchIntent)
    }
}
