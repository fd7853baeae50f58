/*
 * Inflates and binds the line-up list's rows: create picks a layout by view type and attaches the
 * touch callback and painter, and bind fills an artist row or only colours the no-result row.
 */
package itemviews

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import adapterconfig.LineupAdapterConfig
import app.richcontent2.Painter
import app.theme.AegColorRole
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import lineupadapter.LineupRow
import theme.AegColorPalette

/** Makes and fills the line-up rows: a tap opens the artist ([onClick]), a touch ends the search input ([onTouch]). */
class LineupItemViewFactory(
    private val painter: Painter,
    private val palette: AegColorPalette,
    private val onClick: (Item) -> Unit,
    private val onTouch: () -> Unit,
) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The touch listener returns false, so taps still reach the row's click handlers; it calls
     * onTouch only on ACTION_DOWN.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * View type 0 is an artist row; any other type gets the no-result layout.
         */
        val layout = if (viewType == 0) R.layout.item_lineup else R.layout.item_lineup_no_result
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        view.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_DOWN) onTouch(); false }
        painter.apply(view)
        return Holder(view)
    }

    fun bind(holder: RecyclerView.ViewHolder, row: LineupRow, config: LineupAdapterConfig) {
        val view = holder.itemView
        val font = palette.getColor(AegColorRole.Font)
        // Non-artist rows hold only the no-result text, so only its colour is set.
        if (row !is LineupRow.Artist) {
            view.findViewById<TextView>(R.id.lineupNoResult).setTextColor(font)
            return
        }
        view.findViewById<TextView>(R.id.lineupLetter).apply {
            text = row.letter
            // The letter heading shows only on the first artist of each letter, and only when the
            // config asks for section letters.
            isVisible = config.showSectionLetters && row.firstOfLetter
            setTextColor(palette.getColor(AegColorRole.ACCENT))
        }
        view.findViewById<TextView>(R.id.lineupTitle).apply {
            text = row.item.title
            setTextColor(font)
            setOnClickListener { onClick(row.item) }
        }
        view.findViewById<CheckBox>(R.id.lineupFavorite).apply {
            // The old listener is cleared before isChecked is set, so binding a recycled row
            // doesn't call onFavorite for another artist.
            setOnCheckedChangeListener(null)
            isChecked = row.favorite
            setOnCheckedChangeListener { _, checked -> row.onFavorite(checked) }
        }
    }
}
