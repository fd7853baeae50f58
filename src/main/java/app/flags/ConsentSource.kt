package app.flags

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/** The device's network availability. */
class ConsentSource @Inject constructor(@ApplicationContext private val context: Context) {

    /** Calls [onReconnected] each time the network comes back after it was lost; suspends until cancelled. */
    suspend fun observe(onReconnected: () -> Unit) {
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
