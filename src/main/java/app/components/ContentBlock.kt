package app.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import app.product.ProductData
import com.synotec.source.R
import content.composeWith

/**
 * A product screen block by [kind]: 5 the product's message (first) in the modifier (second), 6 the product's
 * (second) description as text in the modifier (first), 7 a back-to-top button in the modifier (first) running
 * the scroll action (second).
 */
class ContentBlock(private val kind: Int, private val first: Any?, private val second: Any?) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        when (kind) {
            5 -> Text(first as String, second as Modifier)
            6 -> Text(HtmlCompat.fromHtml((second as ProductData).description, 0).toString(), first as Modifier)
            else -> TextButton(second as () -> Unit, first as Modifier) { Text(stringResource(R.string.product_back_to_top)) }
        }
    }
}
