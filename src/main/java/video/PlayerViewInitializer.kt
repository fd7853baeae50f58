/*
 * A callback whose behavior depends on kind, which is set by the constructor that ran: kind 0 cues
 * a video on a player view, and kind 1 builds a WebView. value and callback are stored untyped,
 * and invoke casts them back to the types that constructor took. The argument to invoke must
 * therefore match the kind: a YouTubePlayerView for kind 0, a Context for kind 1.
 */
package video

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import callbacks.Callback2
import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import utils.ItemUtils

class PlayerViewInitializer : Callback2 {
    @JvmField
    val kind: Int
    @JvmField
    val enabled: Boolean
    @JvmField
    val value: Any
    @JvmField
    val callback: Any

    constructor(value: String, enabled: Boolean, callback: MutableState<Any?>) {
        this.kind = 0
        this.value = value
        this.enabled = enabled
        this.callback = callback
    }

    constructor(enabled: Boolean, value: WebViewClient, callback: Callback2) {
        this.kind = 1
        this.enabled = enabled
        this.value = value
        this.callback = callback
    }

    override fun invoke(arg: Any?): Any? {
        when {
            kind == 0 -> {
                val playerView = arg as YouTubePlayerView
                val videoId = value as String
                // enabled becomes autoPlay and the MutableState becomes the shared cued flag, so a
                // later invocation with the same state does not cue the video again.
                val cue = PendingVideoCue(videoId, enabled, callback as MutableState<Any?>)
                // Cue right away once the player is ready, otherwise queue it.
                playerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = cue.cueVideo(youTubePlayer)
                })
                return Unit
            }

            else -> {
                val context = arg as Context
                val webView = WebView(context)
                webView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                webView.setBackgroundColor(Color.TRANSPARENT)
                // When disabled, the WebView goes through ItemUtils.disable before its client is
                // set and before the callback receives it.
                if (!enabled) {
                    ItemUtils.disable(webView)
                }
                webView.setWebViewClient(value as WebViewClient)
                (callback as Callback2).invoke(webView)
                return webView
            }
        }
    }
}
