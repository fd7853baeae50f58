package app.favorite

import app.product.ErrorType
import app.product.ProductData
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import presents.details.ProductDetails

/** An event of the product screen, handled by DetailViewModel. */
interface FavoriteEvent

/** Loads the product [itemKey] of the shop item [itemId] (and whether it is a favourite). */
data class OnSaveFavorite(val itemId: Int, val itemKey: String, val iconUrl: FavoriteIconUrl?, val iconLabel: String?) : FavoriteEvent

/** Sets [option] of the chosen variant to [value]. */
data class OnSelectOptions(val option: String, val value: String) : FavoriteEvent

data class OnSetPageTitle(val title: String) : FavoriteEvent

/** Buy now: a storefront cart of the chosen variant, opened at its checkout. */
object OnAddToCart : FavoriteEvent

/** What the product screen shows. */
data class ProductUiState(
    val product: ProductData? = null,
    val isFavoriteOpen: Boolean = false,
    val item: ProductDetails? = null,
    val quantity: Int = 0,
    val loading: Boolean = true,
    val errorType: ErrorType? = null,
    val isCartDialogOpen: Boolean = false,
    val nameEntity: String? = null,
    val fullImageSelectedIndex: Int = 0,
)
