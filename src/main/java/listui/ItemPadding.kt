package listui

import androidx.recyclerview.widget.RecyclerView
import app.settings.CellSideMarginSetting
import com.synotec.presents.data.model.Item

/** Sets the list's side padding to the item's cell side margin (dp); top and bottom stay. */
fun RecyclerView.applyItemPadding(item: Item) {
    val setting = CellSideMarginSetting.INSTANCE
    val margin = (item.extraProperties[setting.key]?.toIntOrNull() ?: setting.default) * resources.displayMetrics.density
    setPadding(margin.toInt(), paddingTop, margin.toInt(), paddingBottom)
}
