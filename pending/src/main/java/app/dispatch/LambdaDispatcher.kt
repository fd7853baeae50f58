// These lines of the first commit's LambdaDispatcher.kt wait here; the rest of the file is built at
// src/main/java/app/dispatch/LambdaDispatcher.kt.
// - Kind 0 (the navigate call's options lambda) reads NavOptionsBuilder's private `builder` and the private `impl` of
//   NavController and NavDestination; kind 1 (a Navigator's own navigate lambda over the back stack) reads the
//   Navigator's protected `state` and the entry's internal `impl`, which NavBackStackEntry doesn't expose
//   (navigation 2.10): the library's own code, whose members no public class serves.
// - Kind 6 (the YouTube player view's manual start) reads YouTubePlayerView's private `legacyTubePlayerView`,
//   IFramePlayerOptions.Builder's private `addInt` and `builderOptions`, and IFramePlayerOptions' private constructor
//   (android-youtube-player core 12.1.2): the library's own code again.
package app.dispatch

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import builders.PlayerOptionsBuilder
import options.PlayerOptions
import video.PlayerReadyListener
import views.PlayerView

class LambdaDispatcher {
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                val builder = arg as NavOptionsBuilder
                builder.options.apply {
                    // Pop animations are set to -1, while enter and exit animations are set to 0.
                    enterAnim = 0
                    exitAnim = 0
                    popEnterAnim = -1
                    popExitAnim = -1
                }
                val destination = first as NavDestination
                if (destination is NavGraph) {
                    val controller = second as NavController
                    // Pop up to the start destination unless the target already lies on the current parent's hierarchy.
                    if (generateSequence<NavDestination>(destination) { it.parent }
                            .none { it == controller.impl.currentDestination?.parent }
                    ) {
                        // Follows startDestination links from the root graph until it reaches a
                        // non-graph destination, and pops up to that one. For example, root graph
                        // → nested graph → home destination gives home's id.
                        builder.popUpToId = generateSequence<NavDestination>(controller.impl.graph) {
                            (it as? NavGraph)?.startDestination
                        }.last().impl.id
                        // Inclusive, so the start destination is popped as well and the back stack
                        // does not keep a duplicate of it.
                        builder.popUpToInclusive = true
                    }
                }
                Unit
            }
            1 -> {
                val entry = arg as NavEntry
                val destination = entry.destination
                if (destination != null) {
                    val entryState = entry.impl
                    val navigator = first as Navigator
                    // The navigator may return null, which drops the entry, or a different
                    // destination. In that case a new back stack entry is built, with that
                    // destination's default arguments merged into the original arguments.
                    val navigated = navigator.navigate(destination, entryState.arguments, second as NavOptions?)
                    if (navigated != null) {
                        if (navigated == destination) {
                            entry
                        } else {
                            navigator.state.createBackStackEntry(
                                navigated,
                                navigated.addInDefaultArgs(entryState.arguments)
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            6 -> {
                val context = arg as Context
                val optionsBuilder = PlayerOptionsBuilder()
                optionsBuilder.putInt(0, "controls")
                val options = PlayerOptions(optionsBuilder.json)
                val playerView = PlayerView(context)
                (first as LifecycleOwner).lifecycle.addObserver(playerView)
                // This has to be switched off before initialize below, otherwise the guard throws.
                playerView.setEnableAutomaticInitialization(false)
                val requestAction = second as (Any?) -> Any?
                val listener = PlayerReadyListener(playerView, requestAction)
                if (playerView.enableAutomaticInitialization) {
                    throw IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false")
                }
                playerView.legacyPlayerView.initialize(listener, true, options)
                playerView
            }
        }
    }
}
