package app.map

/** What the map screen asks of its view model: filters, pins, search, share, the anchor. */
abstract class MapAction {
    /** A tap on the map ([MapClick] of true: the view model's [MapClicked]). */
    data class MapClick(val clicked: Boolean) : MapAction()

    /** After a map tap: the selected place is let go, so a later tap on it selects it again. */
    object ClearSelection : MapAction()
}
