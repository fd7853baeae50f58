package tables

/** One row of AppDomainSettingsTable; [sync_state] is its last_updated column. */
data class AppDomainSetting(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val value: String?,
    @JvmField val last_mod: String?,
    @JvmField val sync_state: String?,
) {
    /** The value under the name the row adapters (`app.map.ui.ActionHandler` 9) read it by. */
    val value_: String? get() = value
}

/** One row of KeywordsTable: [environment] and [locale] hold its last_mod and last_updated. */
data class KeywordRow(
    @JvmField val id: Long,
    @JvmField val keyword: String,
    @JvmField val environment: String?,
    @JvmField val locale: String?,
)

/** The page a loader reads: [pageSize] is the id the item select takes. */
class ItemPage(@JvmField val pageSize: Long)
