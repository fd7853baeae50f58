package cartfeature

import android.view.View
import app.dispatch.NavigationGateway
import app.navigation.Navigator
import app.navigation.request.CartItemNavAction
import com.synotec.presents.data.model.Item
import featureflags.AegFeatures
import javax.inject.Inject
import q8.LocalCartRepository
import q8.RemoteCartRepository

/** The shop's cart as the toolbar offers it: the device's cart and opening the cart screen for a shop item. */
class CartFeature @Inject constructor(
    val cartRepository: LocalCartRepository,
    private val storefront: RemoteCartRepository,
    private val navigator: Navigator,
) {
    /** True while the shop is withheld (no storefront configured), as the shop's navigation gateway says. */
    fun isWithheld(): Boolean = NavigationGateway(storefront)()

    /** Opens the cart of the shop [item]; [view] is the tapped action. */
    fun addCart(item: Item, view: View) = navigator.navigate(CartItemNavAction(item.id, false))
}

/** The shop's cart feature (null in a build without the shop). */
fun AegFeatures.cart(): CartFeature? = cartFeature.get()
