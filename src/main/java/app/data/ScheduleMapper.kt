package app.data

import app.db.entity.AppUtilities
import com.synotec.presents.data.model.InsensitiveCaseMap
import com.synotec.presents.data.model.Item
import tables.ItemRow

/** The schedules among a domain's item rows (LoadSchedulesJob's), each as its [Item] with its extra properties and path. */
class ScheduleMapper(private val rows: List<ItemRow>, private val layer: DataLayer) {
    fun run(): List<Any?> = rows.filter { it.itemType == "schedule" }.map { row ->
        Item(row.id.toInt(), row.imageUrl, row.itemType, row.name, row.title, row.path?.let { AppUtilities.resolvePath(layer.queries, it) },
            row.unpublished, row.content, InsensitiveCaseMap(AppUtilities.collectEntries(layer.queries, row.id)))
    }
}
