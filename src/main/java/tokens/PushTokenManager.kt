package tokens

import android.content.Context
import app.salesforce.SetPushTokenListener
import com.salesforce.marketingcloud.MarketingCloudSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps the FCM token and hands each new one to Marketing Cloud (once its SDK is ready) (Pinpoint reads it from FCM when it starts). */
@Singleton
class PushTokenManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    val token: String? get() = preferences.getString("token", null)

    fun onNewToken(token: String) {
        preferences.edit().putString("token", token).apply()
        MarketingCloudSdk.requestSdk(SetPushTokenListener(token))
    }
}
