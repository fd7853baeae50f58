package app.flags

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * What the app hears from outside: the device's network coming back ([observe], [NetworkConsentSource]) and a
 * measurement client's log call ([onLog], `com.google.firebase.messaging.g_2`). Each implementation serves one.
 */
interface ConsentSource {
    /** Calls [onReconnected] each time the network comes back after it was lost; suspends until cancelled. */
    suspend fun observe(onReconnected: () -> Unit): Unit = throw UnsupportedOperationException()

    fun onLog(packageName: String?, className: String?, string: Bundle?): Unit = throw UnsupportedOperationException()
}

/** The network availability seen from [context] (the map fragment's content listens through it). */
fun ConsentSource(context: Context): ConsentSource = NetworkConsentSource(context)

/** The device's network availability. */
class NetworkConsentSource @Inject constructor(@ApplicationContext private val context: Context) : ConsentSource {

    override suspend fun observe(onReconnected: () -> Unit) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                private var lost = false
                override fun onLost(network: Network) { lost = true }
                override fun onAvailable(network: Network) {
                    if (lost) trySend(Unit)
                    lost = false
                }
            }
            connectivity.registerDefaultNetworkCallback(callback)
            awaitClose { connectivity.unregisterNetworkCallback(callback) }
        }.collect { onReconnected() }
    }
}

@Module
@InstallIn(SingletonComponent::class)
interface ConsentSourceModule {
    @Binds
    fun networkConsentSource(source: NetworkConsentSource): ConsentSource
}
