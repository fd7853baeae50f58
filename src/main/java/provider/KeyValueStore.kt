package provider

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The app's own small key-value settings on the device. */
class KeyValueStore @Inject constructor(@ApplicationContext context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_key_values", Context.MODE_PRIVATE)
}
