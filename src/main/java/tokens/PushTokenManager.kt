package tokens

import android.content.Context
import app.salesforce.SetPushTokenListener
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.MarketingCloudSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/** Keeps the FCM token and hands each new one to Marketing Cloud (once its SDK is ready) (Pinpoint reads it from FCM when it starts). */
@Singleton
class PushTokenManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    private val state = MutableStateFlow(preferences.getString("token", null))

    /** The current token, null while there is none. */
    val tokens: StateFlow<String?> = state.asStateFlow()

    val token: String? get() = state.value

    fun onNewToken(token: String) {
        preferences.edit().putString("token", token).apply()
        state.value = token
        MarketingCloudSdk.requestSdk(SetPushTokenListener(token))
    }

    /** Deletes the FCM token (the kept one with it), then asks FCM for a new one, which goes to [onNewToken]. */
    fun reset() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.deleteToken().addOnSuccessListener {
            preferences.edit().remove("token").apply()
            state.value = null
            messaging.token.addOnSuccessListener(::onNewToken).addOnFailureListener { Timber.w(it, "no new FCM token") }
        }.addOnFailureListener { Timber.w(it, "FCM token reset failed") }
    }
}
