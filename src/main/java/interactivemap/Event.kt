package interactivemap

import app.map.MapAction
import app.map.SetAnchorEvent

/** The interactive map fragment's events: its controls and web content shown or hidden, and the place to anchor on. */
object Event {
    object ControlsVisible : MapAction()
    object ControlsHide : MapAction()
    object WebLoaded : MapAction()
    object WebUnloaded : MapAction()

    @Suppress("FunctionName")
    fun AnchorTo(anchor: Int): MapAction = SetAnchorEvent(anchor)
}
