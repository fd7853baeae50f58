/*
 * Carries one float and an integer type code. Codes 0, 1 and 2 take the player from a
 * KeyValueStore and report the float to every listener as the current second, the video duration
 * or the loaded fraction. Any other code treats source as a YouTubePlayerWebView and seeks it. The
 * cast of source depends on the type code, so a mismatched pair throws ClassCastException when
 * run.
 */
package app.youtube.player

import app.youtube.view.YouTubePlayerWebView

/**
 * Runnable that passes a float value to the player's listeners, or seeks the player to it.
 */
internal class PlayerEventRunnable(
    private val position: Float,
    private val type: Int,
    private val source: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val holder = source as KeyValueStore
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onCurrentSecond(youTubePlayer.instance, position)
                    }
                }
            }
            1 -> {
                val holder = source as KeyValueStore
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onVideoDuration(youTubePlayer.instance, position)
                    }
                }
            }
            2 -> {
                val holder = source as KeyValueStore
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onVideoLoadedFraction(youTubePlayer.instance, position)
                    }
                }
            }
            else -> {
                val webView = source as YouTubePlayerWebView
                // The float is written in Kotlin's text form, so 12.5f gives
                // javascript:seekTo(12.5).
                webView.loadUrl("javascript:seekTo($position)")
            }
        }
    }
}
