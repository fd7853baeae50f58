package app.observers

import android.view.View
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentPageBinding
import com.synotec.source.feature.page.PageFragment

/** Shows the built page HTML of [item] ([kind] 7: the page screen) in the WebView, and ends the progress. */
class ViewModule(
    private val binding: FragmentPageBinding,
    private val fragment: PageFragment,
    private val item: Item,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(html: String) {
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        binding.progressBar.visibility = View.GONE
    }
}
