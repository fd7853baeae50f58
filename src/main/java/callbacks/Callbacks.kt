package callbacks

/** Hands each event sent to [onEvent]. */
class Callbacks(private val onEvent: (Any) -> Unit) {
    fun send(event: Any) = onEvent(event)
}

/** Receives a label and its value. */
fun interface TextPairCallback {
    fun onTexts(label: String, value: String)
}

/** What a schedule screen does with a tile whose favourite was toggled (the screen's DispatchLambda kind). */
typealias TileCallback = (scheduletiles.ScheduleTile) -> Any?
