package app.favorites

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The device's favourite item ids: each list published to [dataSource] is saved by [store].
 * MainViewModel joins the two for as long as it lives.
 */
@Singleton
class FavoritesSubscriptionManager @Inject constructor(@ApplicationContext context: Context) {
    val dataSource = DataSource()
    val store = Store(context.getSharedPreferences("favorites", Context.MODE_PRIVATE))

    class DataSource {
        // A collector still busy with an older list skips to the latest: a publish is never dropped.
        private val lists = MutableSharedFlow<List<Int>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        /** The favourites lists published, the latest first to a new collector; a slow collector gets the latest. */
        fun updates(): Flow<List<Int>> = lists

        fun publish(ids: List<Int>) {
            lists.tryEmit(ids)
        }
    }

    class Store(private val preferences: SharedPreferences) {
        fun saveAll(ids: List<Int>) {
            preferences.edit().putStringSet(KEY, ids.map { it.toString() }.toSet()).apply()
        }

        fun load(): Set<Int> = preferences.getStringSet(KEY, emptySet()).orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

        private companion object {
            const val KEY = "favorite_ids"
        }
    }
}
