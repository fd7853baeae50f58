package app.scheduledata

import androidx.lifecycle.MutableLiveData
import com.synotec.presents.data.model.Item
import config.ScheduleConfig

/** A schedule screen's page as last loaded ([items]) and the matching of its items among presents. */
class ScheduleDataSource {
    val items = MutableLiveData<ScheduleConfig>()

    val itemsRepository = ItemsRepository()

    class ItemsRepository {
        /** The entry of [presents] that is [item] itself (by id), else null. */
        fun matchItem(item: Item, presents: List<*>): Item? = presents.filterIsInstance<Item>().firstOrNull { it.id == item.id }
    }
}
