package gestures

import drag.DragTarget

/** Hands a drag's moves on. */
object DragDispatch {
    /** [target] takes what the move [consumed]. */
    fun onDragged(target: DragTarget, consumed: Float) = target.onDragged(consumed)
}
