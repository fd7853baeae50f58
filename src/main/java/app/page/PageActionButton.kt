package app.page

import android.content.Intent
import android.view.View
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
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(item.title, item.path).joinToString("\n"))
        fragment.resultLauncher.launch(Intent.createChooser(send, item.title))
    }
}
