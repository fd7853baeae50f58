package schedule

import android.view.View
import scheduletiles.ScheduleTile

/** Click listener for a schedule tile: kind 0 is the tile itself, 1 its calendar button. */
internal class ItemClickListener(
    val action: (ScheduleTile) -> Unit,
    val tile: ScheduleTile,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both kinds run the supplied action with the tile; kind only tells the two listeners
        // apart.
        when (kind) {
            0 -> action(tile)
            else -> action(tile)
        }
    }
}
