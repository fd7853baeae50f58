package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The device's last known location (GPS, else network), null without permission or fix. */
class LocationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permission: LocationPermission,
) {
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Location? {
        if (!permission.hasLocationPermission()) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    }
}

/** Whether the app may read the location (fine or coarse). */
class LocationPermission @Inject constructor(@ApplicationContext private val context: Context) {
    fun hasLocationPermission(): Boolean = listOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
    ).any { context.checkSelfPermission(it) == android.content.pm.PackageManager.PERMISSION_GRANTED }
}
