/*
 * Starts MainActivity and waits until the detail view model is ready and navigation has left the
 * splash screen. It then navigates to item 1401 and reads the first four texts of the SDK versions
 * screen. The expected versions come from the libraries' own BuildConfig and VersionInfoUtils, so
 * a dependency upgrade needs no edit here.
 */
package com.synotec.diagnostics.sdk.ui

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import com.amazonaws.util.VersionInfoUtils
import com.synotec.source.MainActivity
import com.synotec.source.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK versions screen (bundled item 1401 under Home, custom content `sdkversions`) lists the SDKs the app holds. */
@RunWith(RobolectricTestRunner::class)
class SdkVersionsTest {

    /**
     * Up to 600 rounds of 50 ms. A condition that throws counts as false, and a timeout fails the
     * test with an AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun texts(view: ComposeView): List<String> {
        fun walk(n: SemanticsNode): List<String> =
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } + n.children.flatMap { walk(it) }
        // Texts are collected depth first from the unmerged semantics tree, so their order is tree
        // order.
        return walk((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun theSdkVersionsScreenListsTheSdksAndTheirVersions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { activity.detailViewModel.state.value.ready && host.navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        activity.navigationManager.navigate(app.navigation.request.ItemNavigationRequest(1401))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SdkVersionsFragment)?.view != null }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
        // The list composes after the fragment's view exists, so the test waits for at least four
        // texts.
        waitFor { texts(view).size >= 4 }
        val expected = listOf("Firebase Cloud Messaging", com.google.firebase.messaging.BuildConfig.VERSION_NAME, "AWS Pinpoint", VersionInfoUtils.getVersion())
        // Only the first four texts are compared; any later entries go unchecked.
        assertEquals(expected, texts(view).take(4))
    }
}
