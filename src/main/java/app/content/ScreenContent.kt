package app.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.web.HtmlWebView
import app.web.LocalWebClient
import com.synotec.source.merch.ui.product.ProductFragment
import content.composeWith

/**
 * Compose content of the product screen; [kind] 4 (the one the app builds) is the product's description, its
 * HTML in a web view (below the product's sheet, as wide as it) whose links go to [webClient] (nothing while the product
 * loads).
 */
class ScreenContent(val kind: Int, val fragment: ProductFragment, val webClient: LocalWebClient) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composeWith(composer, changed) {
        val state by fragment.viewModel.uiStateFlow.collectAsStateWithLifecycle()
        state.product?.let { HtmlWebView(it.description, Modifier.fillMaxWidth(), webClient) }
    }
}
