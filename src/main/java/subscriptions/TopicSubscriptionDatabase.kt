package subscriptions

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/** One topic subscription of the user: [enabled] while the user is subscribed to [topicId]. */
data class TopicSubscriptionEntry(val topicId: String, val enabled: Boolean)

/**
 * The user's topic subscriptions, one boolean preference per topic id (the Room user database of the
 * first commit is not in this build).
 */
@Singleton
class TopicSubscriptionDatabase @Inject constructor(@ApplicationContext context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("TopicSubscriptions", Context.MODE_PRIVATE)

    /** The subscriptions the user has enabled. */
    suspend fun getEnabledSubscriptions(): List<TopicSubscriptionEntry> = withContext(Dispatchers.IO) { enabled() }

    /** The enabled subscriptions now and after each change. */
    fun observeEnabledSubscriptions(): Flow<List<TopicSubscriptionEntry>> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(enabled()) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(enabled())
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private fun enabled(): List<TopicSubscriptionEntry> =
        preferences.all.mapNotNull { (id, value) -> TopicSubscriptionEntry(id, true).takeIf { value == true } }
}
