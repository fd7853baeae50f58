/*
 * Drives the paging tutorial through MainActivity under Robolectric: it waits until the detail
 * state is ready and the splash is left, navigates to an item, and reads the tutorial's Compose
 * content through its semantics tree. The fragment extensions turn each semantics node into its
 * texts and content descriptions, so the test can look for a label and fire the click action of a
 * node that carries it. Every wait for navigation or recomposition goes through the polling
 * helper, which advances the main looper between checks.
 */
package com.synotec.source.tutorial

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import app.navigation.request.ItemNavigationRequest
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.tutorial.ui.paging.PagingTutorialFragment
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paging tutorial (bundled item 1801 under Home, custom content `tutorial`): opens, pages forward, closes. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    /**
     * Polls up to 600 times, each time advancing the main looper by 50 ms and sleeping 50 ms of
     * real time, so it gives up after about 30 s; a condition that throws, such as a cast while
     * the view is not there yet, counts as not met.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The tutorial's nodes (merged), each as its texts and content descriptions. */
    private fun PagingTutorialFragment.nodes(): List<Pair<List<String>, SemanticsNode>> {
        // Expects the fragment's view to be a ComposeView whose first child is the Compose root;
        // otherwise the casts throw, which waitFor treats as false.
        val root = ((view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Depth first, with each parent before its children, so first() in click finds the
        // earliest matching node in that order.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(root).map { n ->
            (n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
                n.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()) to n
        }
    }

    /**
     * Only a node that both holds the label and has an OnClick action qualifies; if none does,
     * first() throws NoSuchElementException.
     */
    private fun PagingTutorialFragment.click(label: String) =
        nodes().first { (labels, n) -> label in labels && SemanticsActions.OnClick in n.config }.second.config[SemanticsActions.OnClick].action!!()

    @Test
    fun theTutorialOpensPagesForwardAndClosesAndOneWithoutPagesClosesAtOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val current = { host.navController.currentDestination?.id }
        // The start destination is read only once the splash has been left, so the later return to
        // it can be checked by id.
        waitFor { activity.detailViewModel.state.value.ready && current().let { it != null && it != R.id.splashFragment } }
        val start = current()
        activity.navigationManager.navigate(ItemNavigationRequest(1801))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? PagingTutorialFragment)?.view != null }
        val tutorial = host.childFragmentManager.primaryNavigationFragment as PagingTutorialFragment
        waitFor { tutorial.nodes().any { "Welcome" in it.first } }
        // On the first page there is no Back control yet.
        assertFalse(tutorial.nodes().any { "Back" in it.first })
        // The first page's CTA pages forward: the second page is current, so "Back" shows.
        tutorial.click("Next")
        waitFor { tutorial.nodes().any { "Back" in it.first } }
        assertTrue(tutorial.nodes().any { "Watch the trailer" in it.first })
        // The second page's video is the YouTube player's view.
        fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.views() }?.toList() ?: emptyList())
        assertTrue(tutorial.requireView().views().any { it is YouTubePlayerView })
        // The last page's CTA closes the tutorial.
        tutorial.click("Done")
        // Closing returns to the destination that was current before the tutorial opened.
        waitFor { current() == start }
        // Error path: a tutorial without pages (bundled item 1802) closes as soon as it opens.
        val seen = mutableListOf<Int>()
        // The listener records each destination entered, so the tutorial's brief visit is still
        // seen after it has already closed.
        host.navController.addOnDestinationChangedListener { _, destination, _ -> seen += destination.id }
        activity.navigationManager.navigate(ItemNavigationRequest(1802))
        // Both must hold: the tutorial destination was entered, and the controller is back at the
        // start.
        waitFor { R.id.pagingTutorialFragment in seen && current() == start }
    }
}
