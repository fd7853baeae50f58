/*
 * When the player is ready, builds a PlayerUiController over the view and player and wires into it
 * a ClickHandler that carries the view and viewCallback. It then installs the controller's root
 * view as the view's custom player UI.
 */
package video

import callbacks.Callback2
import app.schedule.ui.ClickHandler
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractPlayerListener
import playerui.PlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class CustomUiListener(
    @JvmField val playerView: YouTubePlayerView,
    @JvmField val viewCallback: Callback2
) : AbstractPlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val uiController = PlayerUiController(playerView, youTubePlayer)
        uiController.clickHandler = ClickHandler(9, playerView, viewCallback)
        playerView.setCustomPlayerUi(uiController.rootView)
    }
}
