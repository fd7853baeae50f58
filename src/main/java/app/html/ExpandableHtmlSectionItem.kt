/*
 * Draws one lazy-list row for a product section: its title in bold and, below it, the section's
 * HTML shown through HtmlContent with the given web view client. A tap on the title switches
 * between showing and hiding the HTML.
 */
package app.html

import android.webkit.WebViewClient
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Column
import app.product.HtmlContent
import app.product.ProductSection
import content.composeWith

/** A product section: its title, which a tap expands to its HTML in [client]. */
class ExpandableHtmlSectionItem(
    private val modifier: Modifier, private val section: ProductSection, private val client: WebViewClient, private val changedFlags: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        // The flag starts false and survives recomposition through remember, but it resets when
        // the item leaves the composition.
        var expanded by remember { mutableStateOf(false) }
        Column(modifier) {
            Text(section.title, Modifier.clickable { expanded = !expanded }, fontWeight = FontWeight.Bold)
            // HtmlContent is composed only while expanded, so collapsing removes it entirely.
            if (expanded) HtmlContent(section.html, Modifier, client)
        }
    }
}
