package sql

import tables.AppDomainSetting
import tables.ItemRow
import tables.KeywordRow

/** Builds an AppDomainSettingsTable row from its five columns. */
class SettingRowFactory : (Long, String, String?, String?, String?) -> AppDomainSetting {
    override fun invoke(id: Long, name: String, value: String?, lastMod: String?, lastUpdated: String?) =
        AppDomainSetting(id, name, value, lastMod, lastUpdated)
}

/** Builds an item row from the nine columns of the item select (the 8th is the item's stored path). */
class ItemRowFactory(private val kind: Int) :
    (Long, String, String, String, String, String, Long, String?, String?) -> ItemRow {
    override fun invoke(id: Long, itemType: String, name: String, title: String, content: String, imageUrl: String,
        unpublished: Long, path: String?, lastUpdated: String?) =
        ItemRow(id, itemType, name, title, content, imageUrl, unpublished != 0L, path)
}

/** Builds a KeywordsTable row from its four columns. */
class KeywordRowFactory(private val kind: Int) : (Long, String, String?, String?) -> KeywordRow {
    override fun invoke(id: Long, keyword: String, lastMod: String?, lastUpdated: String?) = KeywordRow(id, keyword, lastMod, lastUpdated)
}

/** Builds an events-select row from its ten columns. */
class EventRowFactory(private val kind: Int) :
    (Long, Long, Long, String?, String?, Long?, String?, String?, String?, String?) -> tables.EventRow {
    override fun invoke(id: Long, itemId: Long, scheduleId: Long, startTime: String?, endTime: String?, locationId: Long?,
        itemName: String?, itemTitle: String?, itemImageUrl: String?, locationTitle: String?) =
        tables.EventRow(id, itemId, scheduleId, startTime, endTime, locationId, itemName, itemTitle, itemImageUrl, locationTitle)
}
