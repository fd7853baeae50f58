package presents.details

import app.data.ItemQueries
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** The shop item a product screen belongs to: its content item, product id and favourite icon. */
data class ProductDetails(val item: Item?, val productId: String, val iconUrl: FavoriteIconUrl?, val iconLabel: String?)

class DetailsMapper @Inject constructor(private val items: ItemQueries) {
    suspend fun buildItemModel(itemId: Int, itemKey: String, iconUrl: FavoriteIconUrl?, iconLabel: String?): ProductDetails =
        ProductDetails(items.getItemWithPath(itemId), itemKey, iconUrl, iconLabel)
}
