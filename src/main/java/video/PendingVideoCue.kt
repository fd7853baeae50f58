/*
 * Cues videoId from second 0 only while the shared cued state is false and then sets it true, so
 * repeated calls cue it once; autoPlay starts playback on every call.
 */
package video

import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PendingVideoCue(
    @JvmField val videoId: String,
    @JvmField val autoPlay: Boolean,
    @JvmField val cued: MutableState<Any?>
) {

    fun cueVideo(youTubePlayer: YouTubePlayer) {
        if (!(cued.value as Boolean)) {
            youTubePlayer.cueVideo(videoId, 0f)
            cued.value = true
        }
        if (autoPlay) {
            youTubePlayer.play()
        }
    }
}
