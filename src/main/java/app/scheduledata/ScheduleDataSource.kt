package app.scheduledata

import androidx.lifecycle.MutableLiveData
import com.synotec.presents.data.model.Item
import config.ScheduleConfig

/** A schedule screen's page as last loaded ([items]). */
class SchedulePageSource {
    val items = MutableLiveData<ScheduleConfig>()
}

/** The matching of an item among presents that `ScheduleUiLambda` kind 5 reads (the item detail view model's). */
interface ScheduleDataSource {
    val itemsRepository: ItemsRepository

    class ItemsRepository {
        /** The entry of [presents] that is [item] itself (by id), else null. */
        fun matchItem(item: Item, presents: List<*>): Item? = presents.filterIsInstance<Item>().firstOrNull { it.id == item.id }

        /** [matchItem], under the name the tile menu's matching calls. */
        fun matchItems(item: Item, presents: List<*>): Item? = matchItem(item, presents)
    }
}
