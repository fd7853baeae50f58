package scheduledata

import app.events3.saveEvent
import app.source.FavoritesSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import schedule.ScheduleTile

/** Saves a tile's favourite change (the tile carries its new mark). */
class TileClickHandler(private val source: FavoritesSource) {
    fun onTileClick(scope: CoroutineScope, tile: ScheduleTile) {
        scope.launch { saveEvent(source, tile) }
    }
}
