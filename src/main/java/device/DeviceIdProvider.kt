package device

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** The app's own device id: a random id made on first use and kept in the app's preferences. */
@Singleton
class DeviceIdProvider @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)

    val deviceId: String
        get() = preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "amp_device_id"
    }
}
