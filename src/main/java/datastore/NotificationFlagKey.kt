/*
 * Keeps one boolean under "PulseRegistered" in a preferences DataStore file named "talnetro"; set
 * writes it.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The stored Pulse (wristband) registration flag: [key] is true once the user has registered. */
@Singleton
class NotificationFlagKey @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Singleton scope keeps this to one DataStore for the file, because DataStore allows only one
     * active instance per file in a process.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("talnetro") }
    val key = booleanPreferencesKey("PulseRegistered")

    suspend fun set(registered: Boolean) {
        // edit applies the change atomically and suspends until it is persisted.
        dataStore.edit { it[key] = registered }
    }
}
