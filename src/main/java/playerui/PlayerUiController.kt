package playerui

import android.view.View
import android.widget.FrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The app's own controls over a ready YouTube [player] in [playerView] (`CustomUiListener`): a layer over the
 * whole player whose tap goes to [clickHandler].
 */
class PlayerUiController(playerView: YouTubePlayerView, val player: YouTubePlayer) {
    var clickHandler: View.OnClickListener? = null

    val rootView: View = FrameLayout(playerView.context).apply {
        setOnClickListener { clickHandler?.onClick(it) }
    }
}
