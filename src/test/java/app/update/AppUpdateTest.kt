/*
 * Checks which screen the start opens for given update settings. A minimum version with update
 * type hard opens a blocking prompt, a minimum version alone opens a prompt that back dismisses,
 * and no settings lead straight to the ralvoLio destination. start serves a copy of the bundled
 * content with the settings appended as an update feed, and returns the navigation host once the
 * start has settled. texts reads the prompt's visible strings from its Compose semantics tree.
 */
package app.update

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    /** Starts the app on the stand-in's content plus the given app-domain [settings]; the host once the start is done. */
    private fun start(vararg settings: Pair<String, String>): NavHostFragment {
        // Copying to a temporary directory keeps the update.json write out of the shared stubs
        // folder.
        val data = createTempDirectory().toFile()
        File("stubs/content-api/data").copyRecursively(data)
        // Each pair becomes one appDomainSettings change with id 900 plus its index, and with its
        // record as an escaped JSON string. For example, the first pair (MinimumVersionSetting, 5)
        // gives id 900 and data holding id 900, that name and value 5. Names and values are
        // inserted unescaped.
        val changes = settings.mapIndexed { i, (name, value) ->
            """{"id":${900 + i},"contentType":"appDomainSettings","lastModified":"2030-01-01T00:00:00.000Z","data":"{\"id\":${900 + i},\"name\":\"$name\",\"value\":\"$value\"}"}"""
        }
        File(data, "domains/1/update.json").writeText("""{"changes":[${changes.joinToString(",")}]}""")
        // use closes the stub when the host is returned, so the tests' assertions run after
        // serving has stopped.
        return ContentApiStub(data).use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            for (i in 1..100) {
                shadowOf(Looper.getMainLooper()).idle()
                // The loop runs at least 31 rounds even if a target destination appears earlier.
                // It gives up after 100 rounds without failing.
                if (host.navController.currentDestination?.id.let { it == R.id.appUpdateFragment || it == R.id.ralvoLioFragment } && i > 30) break
                Thread.sleep(100)
            }
            host
        }
    }

    private fun NavHostFragment.texts(): List<String> {
        val view = childFragmentManager.primaryNavigationFragment?.view as? ComposeView ?: return emptyList()
        return shadowOf(Looper.getMainLooper()).idle().let { view.allTexts() }
    }

    /**
     * Walks the unmerged semantics tree depth first, taking a node's texts before its children's,
     * so the list follows tree order. Any other kind of view gives an empty list.
     */
    private fun View.allTexts(): List<String> = (this as? ComposeView)?.let { compose ->
        val root = compose.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest
        root.semanticsOwner.unmergedRootSemanticsNode.let { node ->
            fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text } + n.children.flatMap { walk(it) }
            walk(node)
        }
    }.orEmpty()

    @Test
    fun aMinimumVersionAboveTheAppsOpensTheHardPromptFromTheStart() {
        val host = start("MinimumVersionSetting" to "5", "UpdateTypeSetting" to "hard")
        assertEquals(R.id.appUpdateFragment, host.navController.currentDestination?.id)
        assertEquals(listOf("Update required", "A new version of the app is ready in the store.", "Update"), host.texts())
        // The hard prompt blocks: back leaves it where it is.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.appUpdateFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aSoftPromptCanBePutOffAndTheStartGoesOn() {
        val host = start("MinimumVersionSetting" to "5")
        assertEquals(listOf("Update available", "A new version of the app is ready in the store.", "Update", "Not now"), host.texts())
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ralvoLioFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun withoutConfigurationNoPromptOpens() {
        // With no settings the update feed is written with an empty changes array.
        val host = start()
        assertEquals(R.id.ralvoLioFragment, host.navController.currentDestination?.id)
    }
}
