package selection

import com.synotec.presents.data.model.Item
import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's current item and the id selected among its items (HandlerDispatcher kind 5 selects the current one). */
class ItemSelection {
    var current: Item? = null
    val selectedItemId = MutableStateFlow<Int?>(null)

    fun currentItem(): Item? = current

    fun selectItem(id: Int) {
        selectedItemId.value = id
    }
}
