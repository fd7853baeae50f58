package schedule

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.richcontent2.Painter
import scheduletiles.ScheduleTile

/** The list's colours: background, text, highlight (favourites) and accent. */
data class ScheduleListColors(val background: Int, val text: Int, val highlight: Int, val accent: Int)

/** The day's events as a list, in time order: times, title and stage per row; a row's tap opens it, its star toggles the favourite. */
class ScheduleListAdapter(
    private val tileFormatter: (Long) -> String,
    private val colorRoles: ScheduleListColors,
    private val onItemSelected: (ScheduleTile) -> Unit,
    private val onFavoriteClicked: (ScheduleTile) -> Unit,
    private val viewPainter: Painter,
) : RecyclerView.Adapter<ScheduleListAdapter.Row>() {

    private var tiles: List<ScheduleTile> = emptyList()

    class Row(val view: LinearLayout, val text: TextView, val star: TextView) : RecyclerView.ViewHolder(view)

    fun submitList(list: List<ScheduleTile>) {
        tiles = list.sortedBy { it.startTime }
        notifyDataSetChanged()
    }

    override fun getItemCount() = tiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val text = TextView(parent.context).apply { setPadding(24, 24, 24, 24); setTextColor(colorRoles.text) }
        val star = TextView(parent.context).apply { setPadding(24, 24, 24, 24); contentDescription = "favorite" }
        val view = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            setBackgroundColor(colorRoles.background)
            addView(text, LinearLayout.LayoutParams(0, -2, 1f))
            addView(star)
        }
        viewPainter.apply(view)
        return Row(view, text, star)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val tile = tiles[position]
        holder.view.tag = tile
        holder.text.text = "${tileFormatter(tile.startTime)}\u2013${tileFormatter(tile.endTime)}  ${tile.title}" +
            (tile.stage?.let { " \u00b7 $it" } ?: "")
        holder.star.text = if (tile.isFavorite) "\u2605" else "\u2606"
        holder.star.setTextColor(if (tile.isFavorite) colorRoles.highlight else colorRoles.accent)
        holder.view.setOnClickListener(ItemClickListener(onItemSelected, tile, 0))
        holder.star.setOnClickListener { onFavoriteClicked(tile) }
    }
}
