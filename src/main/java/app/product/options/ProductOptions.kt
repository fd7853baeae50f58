package app.product.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.product2.WeightedLabel
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

/** One option of a product, a choice of the options sheet: its content item [id] and [title]. */
data class ProductOption(val id: Int = 0, val title: String = "")

/** The options a product offers, in order. */
data class ProductOptions(val items: List<ProductOption> = emptyList())

/** The options sheet: the product's [title] and [subtitle], then one radio row per option; a tap goes to [onSelect]. */
@Composable
fun OptionsSheetContent(
    title: String,
    subtitle: String,
    options: ProductOptions,
    selected: ProductOption,
    onSelect: (ProductOption) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text(title, color = LocalAppColors.current.textPrimary, style = LocalAppTypography.current.header)
        if (subtitle.isNotEmpty()) {
            Text(subtitle, color = LocalAppColors.current.textSecondary, style = LocalAppTypography.current.body)
        }
        for (option in options.items) {
            WeightedLabel(option.title, Modifier.fillMaxWidth(), option == selected) { onSelect(option) }
        }
    }
}
