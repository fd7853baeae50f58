package app.favorites

import android.content.Context
import com.synotec.source.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import schedule2.FavoritesApi

/**
 * The favourites server (base URL: the `favorites_api_base_url` setting): a favourite is added or removed there for
 * this app (the content domain) and device (an id made once and kept on the device).
 */
@Singleton
class FavoritesRemote @Inject constructor(@ApplicationContext context: Context) {
    private val api = Retrofit.Builder().baseUrl(context.getString(R.string.favorites_api_base_url)).build()
        .create(FavoritesApi::class.java)
    private val appId = context.resources.getInteger(R.integer.content_domain_id)
    val deviceId: String = context.getSharedPreferences("device", Context.MODE_PRIVATE).let { preferences ->
        preferences.getString("device_id", null) ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() }
    }

    suspend fun send(itemId: Int, favorite: Boolean) =
        if (favorite) api.addFavorite(appId, deviceId, itemId) else api.removeFavorite(appId, deviceId, itemId)
}
