/*
 * Hosts a YouTube player view in Compose. The factory builds the view once and forwards its
 * full-screen callbacks. Each update call hands the id, the play flag and a per-video cued state
 * to PlayerViewInitializer. When the view leaves composition, onRelease releases the player.
 */
package app.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import video.PlayerViewInitializer

/**
 * A YouTube video: cued once, playing while [play] holds; the player's full-screen button reports to
 * [onFullscreen] (true on entering, false on leaving).
 */
@Composable
fun playVideo(videoId: String, modifier: Modifier, play: Boolean, onFullscreen: (Boolean) -> Unit) {
    // Keyed on videoId, so switching videos starts again from false, while the same holder goes to
    // every update call for one video.
    val cued = remember(videoId) { mutableStateOf<Any?>(false) }
    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                addFullscreenListener(object : FullscreenListener {
                    override fun onEnterFullscreen(fullscreenView: android.view.View, exitFullscreen: () -> Unit) = onFullscreen(true)
                    override fun onExitFullscreen() = onFullscreen(false)
                })
            }
        },
        modifier = modifier,
        update = { PlayerViewInitializer(videoId, play, cued).invoke(it) },
        onRelease = { it.release() },
    )
}
