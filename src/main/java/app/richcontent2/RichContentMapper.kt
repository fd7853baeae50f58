/*
 * Maps feed items into menu, tile and live-schedule models, works out ad-unit flags from
 * comma-separated ad settings, reads and writes WorkManager tags through Room, and serves as a
 * Retrofit request-body converter, each role being picked by `kind`. The three untyped slots
 * `first`, `second` and `third` hold whatever the chosen role needs, and each method casts them to
 * that role's types, so calling a method on an instance built for another role throws
 * ClassCastException. Constructors fill the slots: kind 17 for tile and header mapping, 18 for
 * topic flags, 0 for work tags, 8 for a value list printed by `toString`. Topic flags are built by
 * `topicFlags`, which calls `subscribedTopics`, `listSetting` and the static tier helpers.
 */
package app.richcontent2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.Choreographer
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import app.adkeys.FreeTopicKey
import app.adkeys.FreeTopicsKey
import app.adkeys.PaidTopicsKey
import app.adkeys.PremiumAdUnitsKey
import app.adkeys.PremiumTopicsKey
import app.adkeys.StandardAdUnitsKey
import app.adkeys.SubscribedTopicsKey
import app.adkeys.TopicListKey
import app.ads.AdsProvider
import app.ads.KeywordProvider
import app.adsettings.configString
import app.attributes.ImageAttribute
import app.attributes.ImageOpacityAttribute
import app.attributes.ItemTypeNames
import app.attributes.LiveStatusAttribute
import app.attributes.ScheduleAttribute
import app.attributes.SubtitleAttribute
import app.config.ConfigKey
import app.content.ContentFormatter
import app.datetime.AppDateTimeFormatter
import app.datetime.DateTimePattern
import app.feed.FeedRepository
import app.grid.GridSection
import app.grid.KeyedGridSection
import app.links.itemLink
import app.liveevents.LiveScheduleItem
import app.mapping.HeaderMapper
import app.mapping.attributeValue
import app.menu.RichContentMenuItem
import app.menu.TileGridMenuItem
import app.menu.base.MenuItem
import app.ordering.ItemOrderComparator
import app.palette.ColorPalette
import app.palette.PaletteColor
import app.richcontent.RichContentPageItem
import app.subscription.SubscriptionTier
import app.tiles.TileItem
import app.topics.TopicsSubscriptionDao
import coil.request.NullRequestDataException
import com.synotec.presents.data.model.Item
import com.google.firebase.perf.metrics.AddTrace
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import okhttp3.MediaType
import okhttp3.RequestBody
import app.bridge.CompositeHandler
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import retrofit2.Converter
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.target.ViewTarget
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.material.motion.MaterialBackHandler
import com.google.firebase.installations.remote.TokenResult
import timber.log.Timber

class RichContentMapper : Converter<Any?, Any?> {

    // Selects which of the merged roles this instance plays
    @JvmField
    var kind: Int = 0

    /**
     * Holds the third dependency of the active role, e.g. the ColorPalette for tiles, the
     * AdsProvider for `listSetting`, the CompositeHandler for `convert`, or the tail-start node
     * for kind 8.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds the first dependency, e.g. the HeaderMapper for tiles, the WorkDatabase_Impl for tags,
     * or the backend name checked by `buildTransportContext`.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the second dependency, e.g. the KeywordProvider, the TopicsSubscriptionDao, the
     * WorkTagDao_Impl, or the head node walked by `toString` for kind 8.
     */
    @JvmField
    var second: Any? = null

    /**
     * Sets only `kind`, so all three slots stay null until assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    companion object {

        @JvmStatic
        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // A request with no data gets its fallback drawable, and the error drawable when no
            // fallback is set; any other failure gets the error drawable, which may also be null.
            val drawable = if (throwable is NullRequestDataException) {
                request.fallback ?: request.error
            } else {
                request.error
            }
            return ErrorResult(drawable, request, throwable)
        }

        @JvmStatic
        fun adUnitsKeyFor(tier: SubscriptionTier, index: Int): ConfigKey? {
            return when (tier) {
                SubscriptionTier.TIER_0 -> null
                SubscriptionTier.TIER_1, SubscriptionTier.TIER_2 -> StandardAdUnitsKey(index)
                SubscriptionTier.TIER_P -> PremiumAdUnitsKey(index)
            }
        }

        @JvmStatic
        fun isConfigAllowed(request: ImageRequest, config: Bitmap.Config): Boolean {
            // Only HARDWARE is restricted; every other bitmap config passes at once.
            if (config != Bitmap.Config.HARDWARE) {
                return true
            }
            if (!request.allowHardware) {
                return false
            }
            val target = request.target
            // A view that is attached but drawn in software cannot show hardware bitmaps; a
            // detached view or a non-view target passes.
            if (target is ViewTarget<*>) {
                val view = target.view
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isStandardTier(tier: SubscriptionTier): Boolean {
            return tier == SubscriptionTier.TIER_1 || tier == SubscriptionTier.TIER_2
        }
    }

    suspend fun mapTile(item: Item, section: GridSection, position: Int): TileItem {
        val itemId = item.id
        val favoriteIconUrl = section.favoriteIconUrl
        val color = (third as ColorPalette).colorOf(PaletteColor.CARD)
        val title = item.title
        val subtitle = attributeValue(item, SubtitleAttribute, null)
        val link = itemLink(item, section.linkFormat)
        val keywords = (second as KeywordProvider).keywordsFor(item.id)
        val tileStyle = section.tileStyle
        val path = item.path
        val image = attributeValue(item, ImageAttribute, null)
        val opacityText = attributeValue(item, ImageOpacityAttribute, null)
        // An opacity of "0.5" gives 0.5f; a missing or non-numeric value falls back to 0.2f.
        val opacity = opacityText?.toFloatOrNull() ?: 0.2f
        return TileItem(
            itemId,
            favoriteIconUrl,
            color,
            title,
            path,
            keywords,
            subtitle,
            tileStyle,
            section.aspectRatio,
            link,
            section.fontSize,
            position,
            section.cornerRadius,
            section.spacing,
            section.paddingTop,
            section.paddingBottom,
            section.paddingStart,
            section.paddingEnd,
            section.borderWidth,
            section.showShadow,
            section.imagePosition,
            section.maxLines,
            section.textAlignment,
            image,
            opacity
        )
    }

    suspend fun mapTiles(items: ArrayList<Item>, section: GridSection): List<MenuItem> {
        val tiles: List<MenuItem> = items.mapIndexed { index, item ->
            val type = item.itemType.lowercase(Locale.ROOT)
            // Types are compared in lowercase, so "Header" and "HEADER" both map to a header.
            if (type == "header") {
                (first as HeaderMapper).mapHeader(item, section.fontSize)
            } else {
                // The position is the column of the item: with 3 columns the item at index 5 gets
                // 2. Headers also advance the index, and a column count of 0 throws
                // ArithmeticException.
                mapTile(item, section, index % section.columnCount)
            }
        }
        return tiles
    }

    fun buildTokenResult(): TokenResult {
        if ("".isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        // Expiration defaults to 0 when `second` is null; token and response code are set on the
        // builder only when their slots are not null.
        return TokenResult.builder().setTokenExpirationTimestamp(second as Long? ?: 0L).apply { (first as String?)?.let(::setToken); (third as TokenResult.ResponseCode?)?.let(::setResponseCode) }.build()
    }

    fun buildTransportContext(): TransportContext {
        // Collects the name of each missing required property, so with both absent the message
        // ends in " backendName priority"; extras in `second` may be null.
        var missing = if (first as String? == null) " backendName" else ""
        if (third as Priority? == null) {
            missing += " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TransportContext.builder().setBackendName(first as String?).setExtras(second as ByteArray?).setPriority(third as Priority?).build()
    }


    suspend fun subscribedTopics(): Serializable {
        val subscriptions = (second as TopicsSubscriptionDao).getAll()
        // Sizes the list to the subscription count when that count is known, and to 10 otherwise.
        val topics = ArrayList<String>(if (subscriptions is Collection<*>) subscriptions.size else 10)
        for (subscription in subscriptions) {
            topics.add(subscription.topic)
        }
        return topics
    }

    fun queryTags(workSpecId: String): ArrayList<String> {
        // DISTINCT means a tag stored twice for the same work spec comes back once.
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        query.bindString(1, workSpecId)
        val database: RoomDatabase = first as WorkDatabase_Impl
        // Room throws here when called on the main thread, unless the database permits main-thread
        // queries.
        database.assertNotMainThread()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val tags = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
            return tags
        } finally {
            cursor.close()
            query.release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun topicFlags(): Serializable {
        val tier = (first as ValueNode).currentTier()
        val subscribedTopics = subscribedTopics() as List<String>
        val flags = LinkedHashMap<String, Boolean>()
        // Whether the user's subscribed topics match each numbered topic list
        val topicMatches = LinkedHashMap<Int, Boolean>()
        var standardMatchCount = 0
        // Walks numbered topic lists from 1 until the first index with no setting: with lists 1
        // and 2 configured, index 3 ends the loop.
        for (index in 1..Int.MAX_VALUE) {
            val topics = listSetting(TopicListKey(index)) ?: break
            val noMatch = subscribedTopics.intersect(topics).isEmpty()
            val matched = !noMatch
            // Counts matches only for standard-tier users; `standardMatchCount` later decides the
            // subscribed-topics units.
            if (!noMatch && isStandardTier(tier)) {
                standardMatchCount++
            }
            topicMatches[index] = matched
            val indexFlags = LinkedHashMap<String, Boolean>()
            val standardKey = adUnitsKeyFor(SubscriptionTier.TIER_1, index)
            val premiumKey = adUnitsKeyFor(SubscriptionTier.TIER_P, index)
            val topicList = listSetting(TopicListKey(index))
            val standardUnits = listSetting(standardKey)
            val premiumUnits = listSetting(premiumKey)
            // Flags for an index are written only when its topic list and both of its ad-unit
            // lists are all configured.
            if (topicList != null && standardUnits != null && premiumUnits != null) {
                // With a match, TIER_1 user, standard units become true and premium units false;
                // without a match, both become false.
                if (!noMatch) {
                    for (unit in standardUnits) {
                        indexFlags[unit] = isStandardTier(tier)
                    }
                    for (unit in premiumUnits) {
                        indexFlags[unit] = tier == SubscriptionTier.TIER_P
                    }
                } else {
                    for (unit in standardUnits) {
                        indexFlags[unit] = false
                    }
                    for (unit in premiumUnits) {
                        indexFlags[unit] = false
                    }
                }
            }
            if (indexFlags.isNotEmpty()) {
                flags.putAll(indexFlags)
            }
        }
        // Runs only when at least one topic list exists. Later putAll calls replace earlier values
        // for the same unit name, so the order of the blocks below decides any unit listed in
        // several settings.
        if (topicMatches.isNotEmpty()) {
            val subscribedUnits = listSetting(SubscribedTopicsKey)
            if (subscribedUnits != null) {
                for (unit in subscribedUnits) {
                    // True only when a standard-tier user matched at least one list; other tiers
                    // always get false.
                    flags[unit] = standardMatchCount > 0
                }
            }
            val anyMatch = topicMatches.values.any { it }
            // Example: TIER_1 subscribed to "news", list 1 "news,sport": paid units true, premium
            // topics false, every free unit false.
            val paidEnabled = (isStandardTier(tier) || tier == SubscriptionTier.TIER_P) && anyMatch
            val paidFlags = LinkedHashMap<String, Boolean>()
            val paidUnits = listSetting(PaidTopicsKey)
            if (paidUnits != null) {
                for (unit in paidUnits) {
                    paidFlags[unit] = paidEnabled
                }
            }
            flags.putAll(paidFlags)
            val premiumEnabled = tier == SubscriptionTier.TIER_P && anyMatch
            val premiumFlags = LinkedHashMap<String, Boolean>()
            val premiumUnits = listSetting(PremiumTopicsKey)
            if (premiumUnits != null) {
                for (unit in premiumUnits) {
                    premiumFlags[unit] = premiumEnabled
                }
            }
            flags.putAll(premiumFlags)
            for ((index, matched) in topicMatches) {
                // Free units are enabled only for users in neither the standard tiers nor TIER_P,
                // and per index only when that index matched.
                val freeEnabled = tier != SubscriptionTier.TIER_P && !isStandardTier(tier) && matched
                val indexFlags = LinkedHashMap<String, Boolean>()
                val units = listSetting(FreeTopicKey(index))
                if (units != null) {
                    for (unit in units) {
                        indexFlags[unit] = freeEnabled
                    }
                }
                flags.putAll(indexFlags)
            }
            val freeEnabled = tier != SubscriptionTier.TIER_P && !isStandardTier(tier) && anyMatch
            val freeFlags = LinkedHashMap<String, Boolean>()
            val freeUnits = listSetting(FreeTopicsKey)
            if (freeUnits != null) {
                for (unit in freeUnits) {
                    freeFlags[unit] = freeEnabled
                }
            }
            flags.putAll(freeFlags)
        }
        return flags
    }

    // Retrofit's request-body conversion: the kind-1 CompositeHandler holds the serialization format
    @Suppress("UNCHECKED_CAST")
    override fun convert(o: Any?): Any? {
        // Casts the three slots on every call, so the converter needs its slots filled with the
        // handler, the media type and the serialization strategy.
        val serializer = third as CompositeHandler
        val mediaType = first as MediaType
        val strategy = second as SerializationStrategy<Any?>
        // Encodes the value to a string with the handler's format and wraps it in a request body
        // of the stored media type.
        val body = RequestBody.create(mediaType, (serializer.delegate as StringFormat).encodeToString(strategy, o))
        return body
    }

    // Reads a comma separated setting and returns its trimmed entries
    fun listSetting(key: ConfigKey?): ArrayList<String>? {
        var values: ArrayList<String>? = null
        if (key != null) {
            // With a null key or no stored setting the result is null, not an empty list; "a, b
            // ,c" yields ["a", "b", "c"].
            val setting = configString(third as AdsProvider, key, null)
            if (setting != null) {
                val parts = setting.split(",")
                values = ArrayList(parts.size)
                for (part in parts) {
                    values.add(part.trim())
                }
            }
        }
        return values
    }

    /**
     * Inserts each tag in its own transaction, so a failure partway keeps the tags already
     * inserted; an empty set does nothing.
     */
    fun m(id: String, tags: Set<String>) {
        for (tag in tags) {
            val workTag = WorkTag(tag, id)
            val database: RoomDatabase = first as WorkDatabase_Impl
            database.assertNotMainThread()
            database.beginTransaction()
            try {
                (second as WorkTagDao_Impl).insert(workTag)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    suspend fun mapMenuItems(items: ArrayList<Item>): List<MenuItem> {
        val menuItems = ArrayList<MenuItem>()
        for (item in items) {
            val type = item.itemType.lowercase(Locale.ROOT)
            // A live event that is not live returns null and is dropped without a log, while an
            // unsupported type is logged and dropped. The live-event branch matches only if its
            // constant is lowercase, because `type` is lowercased.
            val menuItem: MenuItem? = when (type) {
                "page" -> {
                    val id = item.id
                    val name = item.name
                    val formatter = first as ContentFormatter
                    val content = item.content
                    val formatted = formatter.format(content)
                    RichContentPageItem(name, id, formatted)
                }
                "header" -> (second as HeaderMapper).mapHeader(item, 0)
                ItemTypeNames.LIVE_EVENT -> mapLiveEvent(item)
                else -> {
                    Timber.w("RichContent menu do not support items with itemType: " + item.itemType)
                    null
                }
            }
            if (menuItem != null) {
                menuItems.add(menuItem)
            }
        }
        return menuItems
    }

    /**
     * Firebase Performance records each call under this trace name.
     */
    @AddTrace(name = "RichContentMenuItemMapped")
    suspend fun mapRichContentMenu(item: Item, items: ArrayList<Item>): RichContentMenuItem {
        val itemId = item.id
        val menuItems = mapMenuItems(items)
        return RichContentMenuItem(itemId, menuItems)
    }


    // Only items that are currently live get a schedule entry
    suspend fun mapLiveEvent(item: Item): LiveScheduleItem? {
        val status = attributeValue(item, LiveStatusAttribute, null)
        // Status is compared after lowercasing, so "LIVE_NOW" also passes.
        val normalizedStatus = status?.lowercase(Locale.ROOT)
        if (normalizedStatus != "live_now") {
            return null
        }
        val schedule = attributeValue(item, ScheduleAttribute, null)
        // A new format is built per call with the device's default locale.
        val format = SimpleDateFormat(DateTimePattern.SCHEDULE.pattern, Locale.getDefault())
        val entries = (third as app.schedule.ScheduleParser).parse(schedule, format)
        return LiveScheduleItem(item.id, entries)
    }


    override fun toString(): String {
        return when (kind) {
            1 -> {
                // Null parts are left out: with only an action set, the text is
                // "NavDeepLinkRequest{ action=view }".
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                builder.append(" }").toString()
            }
            8 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                // Starts after the head node, which carries no value, and prints values joined by
                // ", " inside the stored name, e.g. "Name{1, x}".
                var holder = (second as ValueNode).next as ValueNode?
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    // For an IntArray of 1 and 2, deepToString of the wrapper gives "[[1, 2]]" and
                    // the appended slice is "[1, 2]"; non-array values print through their own
                    // toString.
                    if (value != null && value.javaClass.isArray) {
                        // Strip the brackets added around the wrapping array
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueNode?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Rejects null at once, so `buildTransportContext` reports a missing backend name only when
     * this was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    suspend fun mapTileGrid(items: ArrayList<Item>, section: GridSection): TileGridMenuItem {
        val sectionId = section.id
        val tiles = mapTiles(items, section)
        return TileGridMenuItem(sectionId, section.columnCount, tiles)
    }

    suspend fun mapKeyedTileGrid(section: KeyedGridSection, itemMap: Map<Item, *>): TileGridMenuItem {
        var counter = 0
        val sectionId = section.id
        val gridSection: GridSection = section
        // Only the map's keys are used; they are ordered by the comparator before columns are
        // assigned.
        val sortedItems = itemMap.keys.sortedWith(ItemOrderComparator(21))
        val tiles = sortedItems.map { item ->
            mapTile(item, gridSection, counter++ % gridSection.columnCount)
        }
        return TileGridMenuItem(sectionId, gridSection.columnCount, tiles)
    }

    /**
     * Stores the three slots and `kind` as given, with no checks on their types.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(feedRepository: FeedRepository?, dateTimeFormatter: AppDateTimeFormatter, adsProvider: AdsProvider) {
        kind = 19
        first = feedRepository
        second = dateTimeFormatter
        third = adsProvider
    }

    constructor(valueNode: ValueNode?, topicsSubscriptionDao: TopicsSubscriptionDao, adsProvider: AdsProvider) {
        kind = 18
        first = valueNode
        second = topicsSubscriptionDao
        third = adsProvider
    }

    constructor(headerMapper: HeaderMapper?, keywordProvider: KeywordProvider, colorPalette: ColorPalette) {
        kind = 17
        first = headerMapper
        second = keywordProvider
        third = colorPalette
    }


    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        // The DAO shares the database stored in `first`, so `m` runs its inserts inside that
        // database's transactions.
        second = WorkTagDao_Impl(database)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 11 starts with three empty weak-key maps, whose entries go away once their keys
            // are no longer strongly reachable.
            11 -> {
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }
            13 -> {
                // Kind 13 holds only a plain object in `second`; the other slots stay null.
                second = Any()
            }
        }
    }

    constructor(callback: MaterialBackHandler, view: View) {
        kind = 2
        val sdk = Build.VERSION.SDK_INT
        second = callback
        third = view
    }

    constructor(view: View) {
        kind = 9
        first = view
        // The input method manager is looked up on first access only; LazyThreadSafetyMode.NONE
        // adds no locking, so that first access must come from one thread.
        second = lazy(LazyThreadSafetyMode.NONE, { view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager })
        third = SoftwareKeyboardControllerCompat(view)
    }

    constructor(className: String?) {
        kind = 8
        // Head and tail start as the same node, and `toString` skips that node by beginning at its
        // `next`.
        val head = ValueNode(9)
        second = head
        third = head
        first = className
    }

    constructor(headerMapper: HeaderMapper) {
        kind = 7
        first = headerMapper
        // Choreographer.getInstance returns the calling thread's instance and throws when that
        // thread has no Looper, so this constructor must run on a Looper thread.
        second = Choreographer.getInstance()
    }
}
