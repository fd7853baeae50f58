/*
 * Runs two starts in one process against the bundled content. The first answers the startup
 * permission request with a denial and checks that the CrowdConnected SDK stays stopped. The
 * second grants the requested permissions to the application beforehand and polls until the SDK
 * reports that it has started.
 */
package appstart

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.synotec.source.MainActivity
import java.io.File
import net.crowdconnected.android.core.CrowdConnected
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.StartupPermissions
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class StartPermissionsTest {

    /**
     * A fixed settle of 20 rounds, each idling the main looper and then sleeping 50 ms.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun aStartWithLocationGrantedStartsTheLocationSdkAndADenialDoesNot() = ContentApiStub(File("stubs/content-api/data")).use {
        // Denied: the start asks, the user says no.
        val denied = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val request = shadowOf(denied).lastRequestedPermission
        // The request must list exactly StartupPermissions.REQUESTED, in the same order.
        assertTrue(request.requestedPermissions.toList() == StartupPermissions.REQUESTED.toList())
        // The denial goes straight to the activity's result callback, with one DENIED per
        // requested permission.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertFalse(CrowdConnected.isStarted)

        // Granted (already, from an earlier start): the next start's request answers at once and the SDK starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*StartupPermissions.REQUESTED)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Up to 600 rounds of 50 ms. The assertion after the loop reports a timeout.
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (CrowdConnected.isStarted) break
            Thread.sleep(50)
        }
        assertTrue(CrowdConnected.isStarted)
    }
}
