package video

import callbacks.Callback2
import app.schedule.ui.ClickHandler
import playerapi.YouTubePlayer
import playerlisteners.AbstractPlayerListener
import playerui.PlayerUiController
import playerview.YouTubePlayerView

class CustomUiListener(
    @JvmField val playerView: YouTubePlayerView,
    @JvmField val viewCallback: Callback2
) : AbstractPlayerListener() {
    /**
     * The controller needs a live player, so the custom UI is built here. Each onReady call builds
     * and attaches a new controller.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val uiController = PlayerUiController(playerView, youTubePlayer)
        uiController.clickHandler = ClickHandler(9, playerView, viewCallback)
        playerView.setCustomPlayerUi(uiController.rootView)
    }
}
