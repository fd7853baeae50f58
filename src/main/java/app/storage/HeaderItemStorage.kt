package app.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The menu headers (web tiles) the user closed, kept on the device. */
@Singleton
class HeaderItemStorage @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("header_items", Context.MODE_PRIVATE)
    private val ids = MutableStateFlow(preferences.getStringSet(KEY, emptySet()).orEmpty().mapNotNull { it.toIntOrNull() }.toSet())

    /** The closed headers' item ids, again on every change. */
    val headerItems: Flow<Set<Int>> = ids

    /** [headerItems], under the name the item detail view model reads. */
    val flow: Flow<Set<Int>> get() = headerItems

    suspend fun saveHeaderItem(itemId: Int) {
        ids.value = ids.value + itemId
        preferences.edit().putStringSet(KEY, ids.value.map { it.toString() }.toSet()).apply()
    }

    private companion object {
        const val KEY = "closed"
    }
}
