package views

import androidx.recyclerview.widget.RecyclerView
import com.synotec.presents.data.model.Item
import app.ui.util.applyItemPadding as applyCellSidePadding
import app.ui.util.removeAllItemDecorations as removeDecorations

/** Other names for app.ui.util's list helpers, called with the list as argument. */
fun applyItemPadding(recyclerView: RecyclerView, item: Item) = recyclerView.applyCellSidePadding(item)

fun removeAllItemDecorations(recyclerView: RecyclerView) = removeDecorations(recyclerView)
