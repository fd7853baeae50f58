/*
 * Works out which items the user may see from each item's topic subscription settings and the
 * enabled rows of the TopicSubscriptions table. isItemVisible reads the enabled subscriptions
 * once. observeVisibleItems filters a fixed item list again each time Room reports a change to
 * that table. Both go through matchesConfig, which decodes the item's JSON config and compares it
 * with the subscriptions.
 */
package app.topic

import com.synotec.presents.data.model.Item
import app.core.dispatch.ItemUtils.settingValue as configValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import util.Booleans.orDefault as toBooleanOrDefault
import serialization.JsonProvider
import app.settings.EnableTopicSubscriptionContentAccess
import settings.TopicSubscriptionContentConfig as TopicSubscriptionContentConfigSetting
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import subscriptions.TopicSubscriptionCallable
import subscriptions.TopicSubscriptionDatabase
import subscriptions.TopicSubscriptionEntry
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * An item is visible unless it is unpublished, or it has [EnableTopicSubscriptionContentAccess] set and its
 * [TopicSubscriptionContentConfigSetting] hides it:
 * - If the user's enabled subscription state for the config's topic id equals `subscriptionStatus`,
 *   the item's visibility is `visibility`, otherwise it is the opposite.
 * - Items with a missing or unreadable config stay visible.
 */
class TopicSubscriptionRepository @Inject constructor(
    settings: SubscriptionSettings,
    val jsonProvider: JsonProvider,
    val database: TopicSubscriptionDatabase,
) {
    /**
     * A one-shot check against the subscriptions that are enabled when it is called.
     */
    suspend fun isItemVisible(item: Item): Boolean {
        return matchesConfig(item, database.getEnabledSubscriptions())
    }

    fun matchesConfig(
        item: Item,
        topicSubscriptions: List<TopicSubscriptionEntry>,
    ): Boolean {
        val itemType = item.itemType.lowercase(Locale.ROOT)
        val itemTitle = item.title.replace(" ", "").lowercase(Locale.ROOT)
        return with(item) {
            // The access flag defaults to false when the setting is absent or unreadable, so such
            // items skip the config check.
            val isItemVisible = if (toBooleanOrDefault(configValue(item, EnableTopicSubscriptionContentAccess, null), false)) {
                configValue(item, TopicSubscriptionContentConfigSetting, null)
                    ?.let {
                        try {
                            // Decoding failures of any of these kinds are logged and become null,
                            // which falls through to visible.
                            try {
                                // With the nullable serializer, a JSON null also decodes to null
                                // and so leaves the item visible.
                                jsonProvider.json.decodeFromString(
                                    TopicSubscriptionContentConfig.serializer().nullable,
                                    it,
                                )
                            } catch (ex: IllegalArgumentException) {
                                null.also { Timber.e(ex, "Invalid JSON string: $it") }
                            } catch (ex: ClassCastException) {
                                null.also { Timber.e(ex, "Invalid JSON string: $it") }
                            }
                        } catch (ex: SerializationException) {
                            null.also { Timber.e(ex) }
                        }
                    }?.let { config ->
                        val subscribed = topicSubscriptions.any {
                            // Topic ids match ignoring case, and a matching entry counts only
                            // while it is enabled.
                            it.topicId.equals(other = config.topicId, ignoreCase = true) && it.enabled
                        }
                        // Example: with the config {topicId "abc", subscriptionStatus true,
                        // visibility false} and an enabled entry "ABC", subscribed is true. That
                        // equals the status, so visibility false hides the item.
                        if (subscribed == config.subscriptionStatus) config.visibility else !config.visibility
                    } ?: true
            } else {
                true
            }

            // Unpublished items are hidden whatever their config says.
            isItemVisible && !unpublished
        }
    }

    /**
     * Emits [items] filtered by visibility each time the enabled topic subscriptions change.
     */
    fun observeVisibleItems(items: List<Item>): Flow<List<Item>> {
        // The query keeps only enabled rows, and the 0 is its number of bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * from TopicSubscriptions WHERE enabled != 0", 0)
        val tableNames = arrayOf("TopicSubscriptions")
        val callable = TopicSubscriptionCallable(database, query, 3)
        // Room runs the query again whenever the TopicSubscriptions table is invalidated, and
        // false means it does not run inside a transaction. The same items list passed in is
        // filtered on each emission.
        return CoroutinesRoom.createFlow(database.db, false, tableNames, callable)
            .map { subscriptions ->
                items.filter {
                    matchesConfig(it, subscriptions)
                }
            }
    }
}
