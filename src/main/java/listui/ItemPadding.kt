package listui

import androidx.recyclerview.widget.RecyclerView
import com.synotec.presents.data.model.Item
import app.ui.util.applyItemPadding as applyCellSidePadding

/** Another name for app.ui.util's applyItemPadding (the item's cell side margin as side padding). */
fun RecyclerView.applyItemPadding(item: Item) = applyCellSidePadding(item)
