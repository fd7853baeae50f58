package predicates

import app.navigation.ItemNavigator
import com.synotec.presents.data.model.Item

/** Whether an item (or its [parent]) belongs to the shop: purchasable as the shop's navigation reads it. */
object ItemPredicate {
    fun matches(item: Item, parent: Item?): Boolean =
        ItemNavigator.isPurchasable(item) || (parent != null && ItemNavigator.isPurchasable(parent))
}
