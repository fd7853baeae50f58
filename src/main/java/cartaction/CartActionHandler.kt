package cartaction

import android.view.View
import com.synotec.source.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import q8.LocalCartRepository
import toolbarmodel.ActionButtonWithIndicatorConfig

/** The toolbar's cart action: the cart icon, the number of pieces in the cart as its badge, [onClick] on a tap. */
class CartActionHandler(cartRepository: LocalCartRepository, private val onClick: (View) -> Unit) : ActionButtonWithIndicatorConfig {
    override val icon: Int = R.drawable.ic_toolbar_cart
    override val indicator: Flow<Int> = cartRepository.items.map { it.values.sum() }
    override fun clickAction() = View.OnClickListener(onClick)
}
