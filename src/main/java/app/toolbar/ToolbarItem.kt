package app.toolbar

import android.view.View
import kotlinx.coroutines.flow.Flow

/** An item of the top bar's menu: its icon, what a tap does and the flow of its badge. */
interface ToolbarItem {
    fun getIcon(): Int?
    fun getClickListener(): View.OnClickListener
    fun getItemFlow(): Flow<*>
}
