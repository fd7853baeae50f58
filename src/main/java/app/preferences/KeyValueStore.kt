package app.preferences

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The map's stored strings (saved search, selected categories), read as flows of their current value. */
@Singleton
class KeyValueStore @Inject constructor(@ApplicationContext context: Context) {
    val store = Store(context.getSharedPreferences("map_key_values", Context.MODE_PRIVATE))

    /** The store, as the map's pieces name it. */
    val d: Store get() = store

    class Store(private val preferences: android.content.SharedPreferences) : storage.StringStore {
        private val changes = MutableStateFlow(0)
        fun observe(key: String): Flow<String?> = changes.map { preferences.getString(key, null) }
        fun save(key: String, value: String) {
            preferences.edit().putString(key, value).commit()
            changes.value++
        }

        // The same, under the names the map's pieces call.
        fun read(key: String): Flow<String?> = observe(key)
        fun write(key: String, value: String) = save(key, value)
        override fun put(key: String, value: String) = save(key, value)
        fun pins(key: String): Flow<String?> = observe(key)
        fun order(key: String): Flow<String?> = observe(key)
    }
}
