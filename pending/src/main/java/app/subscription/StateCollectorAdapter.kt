package app.subscription

import coil.compose.AsyncImagePainter

// The lines of StateCollectorAdapter that stay out: coil's AsyncImagePainter.updateState is private, so its kind 1
// (an image painter's state) can't be called. The rest of the class is built (src/main/java/app/subscription).
internal class StateCollectorAdapter(
    private val kind: Int,
    private val target: Any,
) {
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        else -> (target as AsyncImagePainter)::updateState
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> emitPainterState(value as AsyncImagePainter.State)
        }
    }

    private fun emitPainterState(state: AsyncImagePainter.State) {
        (target as AsyncImagePainter).updateState(state)
    }
}
