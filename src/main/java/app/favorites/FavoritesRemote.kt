package app.favorites

import android.content.Context
import app.aegdata.ContentSettings
import com.synotec.source.R
import dagger.hilt.android.qualifiers.ApplicationContext
import device.DeviceIdProvider
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import schedule2.FavoritesApi

/**
 * The favourites server (base URL: the `favorites_api_base_url` setting): a favourite is added or removed there for
 * this app (the content domain) and device (the app's device id).
 */
@Singleton
class FavoritesRemote @Inject constructor(
    @ApplicationContext context: Context,
    private val settings: ContentSettings,
    private val deviceIds: DeviceIdProvider,
) {
    private val api = Retrofit.Builder().baseUrl(context.getString(R.string.favorites_api_base_url)).build()
        .create(FavoritesApi::class.java)

    suspend fun send(itemId: Int, favorite: Boolean) = settings.domainId.let { appId ->
        if (favorite) api.addFavorite(appId, deviceIds.deviceId, itemId) else api.removeFavorite(appId, deviceIds.deviceId, itemId)
    }
}
