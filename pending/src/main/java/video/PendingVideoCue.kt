package video

import playerapi.YouTubePlayer
import playerview.ActionRunnable
import playerview.CueVideoRunnable
import playerview.YouTubePlayerImpl
import state.ComposeState

class PendingVideoCue(
    @JvmField val videoId: String,
    @JvmField val autoPlay: Boolean,
    @JvmField val cued: ComposeState
) {

    fun cueVideo(youTubePlayer: YouTubePlayer) {
        // The cued flag limits cueing to once per state, even if cueVideo runs again. Autoplay is
        // posted on every call, after the cue, on the same handler.
        if (!(cued.value as Boolean)) {
            (youTubePlayer as YouTubePlayerImpl).handler.post(CueVideoRunnable(youTubePlayer, videoId, 0f, 1))
            cued.value = true
        }
        if (autoPlay) {
            (youTubePlayer as YouTubePlayerImpl).handler.post(ActionRunnable(youTubePlayer, 1))
        }
    }
}
