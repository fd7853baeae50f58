package dividers

import androidx.recyclerview.widget.RecyclerView
import app.decoration.SectionHeaderDecoration
import app.fonts.FontsProvider
import app.theme.AegColorRole
import com.synotec.presents.data.model.Item
import theme.AegColorPalette
import units.dpToPx

/** The schedule list's section headers. */
object DividerUtils {
    /**
     * Gives [recyclerView] (at most one) header decoration: a row whose label ([labels], by position) differs from
     * the one before starts a section under that label; the item's `CellSpacing` (dp) parts the rows.
     */
    fun addAlphaDividers(recyclerView: RecyclerView, item: Item, labels: ArrayList<String>, palette: AegColorPalette, fontsProvider: FontsProvider) {
        for (i in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(i) is SectionHeaderDecoration) return
        }
        val context = recyclerView.context
        val spacing = dpToPx(context, item.extraProperties["CellSpacing"]?.toIntOrNull() ?: 0)
        recyclerView.addItemDecoration(SectionHeaderDecoration(context, labels, palette.getColor(AegColorRole.DIVIDER), spacing,
            palette.getColor(AegColorRole.Font), fontsProvider, true))
    }
}
