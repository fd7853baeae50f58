package settings.tokens.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.aegdata.ContentSettings
import app.data.KeywordNormalizer
import app.settings.OfflineModeKey
import app.settings.SupportEmailSetting
import com.synotec.source.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import q8.RemoteCartRepository
import settingkeys.ShardingUrlSetting
import storage.read
import tokens.PushTokenManager

/**
 * The info screen's state: the push token (the one FCM handed the app last, following the token manager), whether notifications are on, and the
 * services and settings the app runs on: the content API it syncs with (create/read/update/delete: [crudState]), the
 * support email, the favourites server ([reactUrl]), the shop's storefront ([shippingState]), the offline mode (the app
 * keeps to its bundled content: [dataLossState]) and the sharding link.
 */
@HiltViewModel
class TokenViewModel @Inject constructor(
    @ApplicationContext context: Context,
    tokens: PushTokenManager,
    contentSettings: ContentSettings,
    settings: KeywordNormalizer,
    storefront: RemoteCartRepository,
) : ViewModel() {
    val pushState = tokens.tokens.asLiveData()
    val notificationsState = MutableLiveData(NotificationManagerCompat.from(context).areNotificationsEnabled())
    val crudState = MutableLiveData(contentSettings.baseUrl)
    val emailState = MutableLiveData(settings.normalize(SupportEmailSetting.key))
    val reactUrl = MutableLiveData(context.getString(R.string.favorites_api_base_url))
    val shippingState = MutableLiveData(storefront.baseUrl)
    val dataLossState = MutableLiveData(settings.normalize(OfflineModeKey.key))
    val shardingState = MutableLiveData(settings.read(ShardingUrlSetting, null))
}
