package app.config

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** The app's partner user id: a random id made on first use and kept. */
@Singleton
class ConfigSource @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("amex", Context.MODE_PRIVATE)

    fun getUid(): String = preferences.getString("PARTNER_USER_GUID", null)
        ?: UUID.randomUUID().toString().also { preferences.edit(commit = true) { putString("PARTNER_USER_GUID", it) } }
}
