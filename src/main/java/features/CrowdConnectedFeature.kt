package features

import android.content.Context
import device.DeviceIdProvider
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import net.crowdconnected.android.core.CrowdConnected

/** The CrowdConnected location SDK as an app feature: no screens; [start] starts the SDK for this device. */
class CrowdConnectedFeature(private val context: Context, private val devices: DeviceIdProvider) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null

    fun start() = CrowdConnected.start(context, devices.deviceId)
}
