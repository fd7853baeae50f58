package app.page

import android.view.View
import app.database.queries.MultiCaseLambda
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.page.PageFragment
import toolbarmodel.ClickActionProvider

/**
 * The page's toolbar action: shares the item's title and link; the button stays off until the
 * share sheet returns ([PageFragmentCallbacks.onCompleted]).
 */
class PageActionButton(private val fragment: PageFragment, private val item: Item) : ClickActionProvider {
    override val icon: Int? = android.R.drawable.ic_menu_share

    override fun clickAction() = View.OnClickListener {
        fragment.binding.toolbar.setActionButtonEnabled(false)
        MultiCaseLambda(23, fragment)(listOfNotNull(item.title, item.path).joinToString("\n"))
    }
}
