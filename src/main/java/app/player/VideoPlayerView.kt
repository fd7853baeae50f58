package app.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/** A video's player: its container and its controls (the seek bar holds the position, seconds). */
class VideoPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val container: FrameLayout = FrameLayout(context).also { addView(it) }
    val controls = Controls(SeekBar(context).also { addView(it) })

    class Controls(val seekBar: SeekBar)
}
