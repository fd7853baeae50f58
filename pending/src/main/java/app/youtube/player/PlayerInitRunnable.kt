/*
 * Reads the player from the held KeyValueStore each time it runs. Depending on the action code, it
 * either invokes the player's init listener with the player itself or calls onReady on every
 * listener. For any other code, it calls onApiChange on every listener, passing the player's
 * instance.
 */
package app.youtube.player

/**
 * Runnable that runs the player's init listener or notifies the player's listeners.
 */
internal class PlayerInitRunnable(
    private val playerHolder: KeyValueStore,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val youTubePlayer = playerHolder.player
                youTubePlayer.youTubePlayerInitListener.invoke(youTubePlayer)
            }
            1 -> {
                val youTubePlayer = playerHolder.player
                for (listener in youTubePlayer.listeners) {
                    listener.onReady(youTubePlayer.instance)
                }
            }
            else -> {
                val youTubePlayer = playerHolder.player
                for (listener in youTubePlayer.listeners) {
                    listener.onApiChange(youTubePlayer.instance)
                }
            }
        }
    }
}
