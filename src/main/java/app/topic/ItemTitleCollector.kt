package app.topic

import com.synotec.presents.data.model.Item
import config.configValue
import app.data.ItemQueries
import parsing.parseIds
import app.settings.GridStageOrderKey

object ItemTitleCollector {
    suspend fun collectItemTitles(
        item: Item,
        itemQueries: ItemQueries,
    ): List<String>? =
        configValue(item, GridStageOrderKey.INSTANCE, null)
            ?.let {
                // Returns null when the config is absent. Ids with no page or no title are
                // dropped.
                parseIds(it).toList()
                    .mapNotNull {
                        itemQueries
                            .getItemsPage(it.toInt())
                            ?.title
                    }
            }
}
