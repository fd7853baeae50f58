package com.synotec.source.feature.settings.tokens

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.core.push.PushNotificationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The info screen (bundled item 1301 under Home, custom content `info`): device id, push token, locale. */
@RunWith(RobolectricTestRunner::class)
class TokenDetailTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theInfoScreenShowsTheDeviceIdPushTokenAndLocaleAndResetsTheToken() {
        // FCM hands the app its token (the push service's own entry).
        Robolectric.setupService(PushNotificationService::class.java).onNewToken("fcm-token-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { activity.detailViewModel.state.value.ready && host.navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        activity.navigationManager.navigate(app.navigation.request.ItemNavigationRequest(1301))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? TokenDetailFragment)?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as TokenDetailFragment
        waitFor { screen.binding.tokenText.text.toString() == "fcm-token-1" }
        // The id the app stored for this device (a random UUID, kept across starts).
        val stored = activity.getSharedPreferences("device", android.content.Context.MODE_PRIVATE).getString("amp_device_id", null)
        assertEquals(36, stored?.length)
        assertEquals(stored, screen.binding.deviceIdText.text.toString())
        assertEquals("en-US", screen.binding.localeText.text.toString())

        // Reset: the token goes (the row says so) and the one FCM hands next shows.
        screen.binding.resetTokenButton.performClick()
        waitFor { screen.binding.tokenText.text.toString() == activity.getString(R.string.no_push_token) }
        Robolectric.setupService(PushNotificationService::class.java).onNewToken("fcm-token-2")
        waitFor { screen.binding.tokenText.text.toString() == "fcm-token-2" }
    }
}
