// The CrowdConnected SDK's sync records, in the shape app.sync.DataSyncManager
// reads them from the SDK's database. Their column names are hidden strings, so the fields keep the reader's names.
package app.model

/** Kinds of queued uploads (the stand-in SDK queues its start). */
enum class ItemType { START }

class PendingItem(
    val firstText: String?, val secondText: String?, val thirdText: String?, val number: Int, val fourthText: String?,
    val type: ItemType,
) {
    companion object {
        /** The SDK's string decoder: its strings stay hidden, so it decodes nothing and gives back its argument. */
        @JvmStatic
        fun decode(value: String) = value
    }
}

class SyncState(
    val text: String?, val firstList: List<String>, val secondList: List<String>, val firstLong: Long?,
    val secondLong: Long?, val firstFlag: Boolean?, val secondFlag: Boolean?, val thirdFlag: Boolean?,
    val doubleValue: Double?, val fourthFlag: Boolean?, val fifthFlag: Boolean?, val firstCount: Int?,
    val secondCount: Int?, val thirdCount: Int?, val fourthCount: Int?,
)

class LocationSample(
    val firstText: String?, val secondText: String?, val firstValue: Double, val secondValue: Double,
    val thirdText: String?, val firstCount: Int?, val flag: Boolean, val firstMeasure: Double?,
    val secondMeasure: Double?, val fourthText: String?, val secondCount: Int?, val thirdCount: Int?,
    val thirdMeasure: Double?, val fourthMeasure: Double?, val fifthMeasure: Double?, val sixthMeasure: Double?,
)

class PlaceEntry(
    val firstText: String?, val secondText: String?, val firstValue: Double, val secondValue: Double,
    val firstNumber: Int, val secondNumber: Int,
)

class PendingBatch(val items: List<PendingItem>)

class SampleBatch(val samples: List<LocationSample>)

class PlaceBatch(val places: List<PlaceEntry>)
