package settings.tokens.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber
import tokens.PushTokenManager

/** The info screen's state: the push token (the last one FCM handed the app) and whether notifications are on. */
@HiltViewModel
class TokenViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val tokens: PushTokenManager,
) : ViewModel() {
    val pushState = MutableLiveData(tokens.token)
    val notificationsState = MutableLiveData(NotificationManagerCompat.from(context).areNotificationsEnabled())

    /** Deletes the FCM token and asks for a new one (which FCM also hands the push service). */
    fun resetToken() {
        runCatching {
            val messaging = FirebaseMessaging.getInstance()
            messaging.deleteToken().addOnCompleteListener {
                messaging.token.addOnSuccessListener { token ->
                    tokens.onNewToken(token)
                    pushState.postValue(token)
                }.addOnFailureListener { Timber.w(it, "no new FCM token") }
            }
        }.onFailure { Timber.w(it, "FCM token reset failed") }
    }
}
