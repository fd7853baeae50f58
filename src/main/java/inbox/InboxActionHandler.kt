package inbox

import android.view.View
import toolbarmodel.ClickActionProvider

/** The inbox toolbar's action button ([kind] 0, the options): its icon, and [listener] for its tap. */
class InboxActionHandler(private val listener: View.OnClickListener, private val kind: Int) : ClickActionProvider {
    override val icon: Int? = android.R.drawable.ic_menu_more

    override fun clickAction(): View.OnClickListener = listener
}
