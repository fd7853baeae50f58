package app.content

/** The synced content types: [key] as the sync API names it, [table] where its rows go. The order is JsonTableWriter's table index. */
enum class ContentType(val key: String, val table: String) {
    ITEMS("items", "ItemsTable"),
    ITEM_EXTRA_PROPERTIES("itemExtraProperties", "ItemExtraPropertiesTable"),
    APP_DOMAIN_SETTINGS("appDomainSettings", "AppDomainSettingsTable"),
    ITEM_RELATIONSHIPS("itemRelationships", "ItemRelationshipsTable"),
    EVENTS("events", "EventsTable"),
    LOCATIONS("locations", "LocationsTable"),
    KEYWORDS("keywords", "KeywordsTable"),
    ITEM_KEYWORDS("itemKeywords", "ItemKeywordsTable");

    companion object {
        fun of(key: String): ContentType? = entries.firstOrNull { it.key == key }
    }
}
