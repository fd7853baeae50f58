/*
 * Wraps SharedPreferences so that each read is a cold flow that emits the current value once per
 * collection, or null when the key is absent; writes go through apply.
 */
package app.schedule

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Stored strings and string sets, read as flows (written from AutoSubscriptionStore's calls). */
class KeyValueStore(private val preferences: SharedPreferences) {
    fun stringKey(key: String): Flow<String?> = flow { emit(preferences.getString(key, null)) }
    fun stringSetKey(key: String): Flow<Set<String>?> = flow { emit(preferences.getStringSet(key, null)) }
    /**
     * apply updates memory at once and saves to disk in the background.
     */
    suspend fun put(key: String, value: Set<String>) { preferences.edit().putStringSet(key, value).apply() }
    suspend fun put(key: String, value: String) { preferences.edit().putString(key, value).apply() }
}
