package schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.richcontent2.Painter
import com.synotec.source.databinding.ItemScheduleListBinding
import formatting.ScheduleFormatter
import styling.TileStyler

/** The list's colours: background, text, highlight (favourites) and accent. */
data class ScheduleListColors(val background: Int, val text: Int, val highlight: Int, val accent: Int)

/**
 * The day's events as a list, one row per tile (ScheduleItemBinder draws it): a row's tap opens it, its
 * add-to-schedule button toggles the favourite.
 */
class ScheduleListAdapter(
    tileFormatter: ScheduleFormatter,
    colorRoles: ScheduleListColors,
    onItemSelected: (ScheduleTile) -> Unit,
    onFavoriteClicked: (ScheduleTile) -> Unit,
    viewPainter: Painter,
) : RecyclerView.Adapter<ScheduleListAdapter.Row>() {

    private val binder = ScheduleItemBinder(tileFormatter, ScheduleColors(colorRoles.text, colorRoles.text, colorRoles.highlight),
        onItemSelected, onFavoriteClicked, TileStyler(viewPainter))

    private var tiles: List<ScheduleTile> = emptyList()

    class Row(val binding: ItemScheduleListBinding) : RecyclerView.ViewHolder(binding.root)

    /** The tiles in time order. */
    fun submitList(list: List<ScheduleTile>) = submit(list.sortedBy { it.startTime })

    /** The tiles in the order given. */
    fun submit(list: List<ScheduleTile>) {
        tiles = list
        notifyDataSetChanged()
    }

    fun submitTiles(list: List<ScheduleTile>) = submit(list)

    override fun getItemCount() = tiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(scheduleItemInflater(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val tile = tiles[position]
        holder.binding.root.tag = tile
        binder(tile, holder.binding)
    }
}
