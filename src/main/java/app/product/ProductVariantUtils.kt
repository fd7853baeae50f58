/*
 * Unpacks Compose rectangles from Long values that each hold two Float bit patterns, shows an HTML
 * string in a web view, and picks or labels product variants. unpackRectFromSize adds a packed
 * width and height to the packed top-left corner, so a top-left of (10, 20) with a size of (30,
 * 40) gives Rect(10, 20, 40, 60). The variant helpers read only selectedOptions and keep no state.
 */
package app.product

import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.web.HtmlWebView

// Each packed value holds two floats: the high 32 bits are x, the low 32 bits are y.
fun unpackRect(packedTopLeft: Long, packedBottomRight: Long): Rect = Rect(
    Float.fromBits((packedTopLeft shr 32).toInt()),
    Float.fromBits((packedTopLeft and 0xffffffffL).toInt()),
    Float.fromBits((packedBottomRight shr 32).toInt()),
    Float.fromBits((packedBottomRight and 0xffffffffL).toInt()),
)

// The second value is a packed width/height added to the packed top-left corner.
fun unpackRectFromSize(packedOffset: Long, packedSize: Long): Rect = Rect(
    Float.fromBits((packedOffset shr 32).toInt()),
    Float.fromBits((packedOffset and 0xffffffffL).toInt()),
    Float.fromBits((packedSize shr 32).toInt()) + Float.fromBits((packedOffset shr 32).toInt()),
    Float.fromBits((packedSize and 0xffffffffL).toInt()) + Float.fromBits((packedOffset and 0xffffffffL).toInt())
)
@Composable
fun HtmlContent(
    htmlContent: String,
    modifier: Modifier = Modifier,
    client: WebViewClient = WebViewClient()
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The web view fills the column's width with 8dp of padding above and below, and the
        // caller's client is passed through unchanged.
        HtmlWebView(
            htmlContent,
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            client,
        )
    }
}
fun List<UIProductVariant>.findVariantContaining(
    options: List<ProductOption>
): UIProductVariant? {
    // Returns the first variant whose options include every requested option, or null when none
    // does; an empty request matches the first variant.
    return find { item ->
        item.selectedOptions.containsAll(options)
    }
}

fun UIProductVariant.formatOptionTitles(): String {
    // Options titled default title in any letter case are dropped before joining, so Red, Default
    // Title and L give Red / L.
    return selectedOptions
        .filter { option -> !option.title.equals("default title", ignoreCase = true) }
        .joinToString(" / ") { it.title }
}
