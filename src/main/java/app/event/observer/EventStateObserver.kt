package app.event.observer

import android.view.View
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentEventBinding
import com.synotec.source.feature.event.EventFragment

/** Shows the built HTML of [item] ([kind] 1: the event screen) in the WebView, and ends the progress. */
class EventStateObserver(
    private val binding: FragmentEventBinding,
    private val fragment: EventFragment,
    private val item: Item,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(html: String) {
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        binding.progressBar.visibility = View.GONE
    }
}
