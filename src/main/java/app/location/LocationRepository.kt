package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.ui.handlers.AppInfoHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The device's last known location (GPS, else network), null without permission or fix. */
class LocationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permission: AppInfoHelper,
) {
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Location? {
        if (!permission.hasLocationPermission()) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    }

    /** The same, as the map's pieces call it. */
    fun getLastLocation(): Location? = getLastKnownLocation()

    /** The device's location as it is known now (none without one). */
    fun locationUpdates(): Flow<Location> = flow { getLastKnownLocation()?.let { emit(it) } }
}
