package navdialogs

import app.data.ItemQueries
import app.navigation.request.ItemNavigationRequest
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import l4.DestinationResolver
import navresult.NavResult

/** The screens of a menu's child items, each resolved the way the navigator would open it. */
class MenuHelper @Inject constructor(private val items: ItemQueries, private val resolver: DestinationResolver) {
    suspend fun childScreens(menu: Item): List<Pair<Item, NavResult>> = items.getKeywords(menu.id).mapNotNull { child ->
        resolver.resolve(ItemNavigationRequest(child.id, NavigationType.Nested))?.let { child to it }
    }
}
