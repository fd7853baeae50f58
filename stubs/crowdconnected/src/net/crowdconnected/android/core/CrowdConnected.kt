// Stand-in for the CrowdConnected location SDK (not served): start opens the SDK's own Room database, queues the
// start for upload (there is no CrowdConnected server here: nothing is sent) and keeps the device's last known
// location as a sample.
package net.crowdconnected.android.core

import android.content.Context
import android.location.LocationManager
import androidx.room.Room
import java.util.concurrent.Executors
import net.crowdconnected.android.core.database.AppDatabase

object CrowdConnected {
    private val executor = Executors.newSingleThreadExecutor()

    /** The SDK's database; null until [start]. */
    @Volatile
    var database: AppDatabase? = null
        private set

    val isStarted: Boolean get() = database != null

    /** Starts the SDK for [deviceId] (once per process). */
    @Synchronized
    fun start(context: Context, deviceId: String) {
        if (database != null) return
        val db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "crowdconnected.db").build()
        database = db
        executor.execute {
            db.pendingDao().insert("start", deviceId, System.currentTimeMillis())
            val locations = context.getSystemService(LocationManager::class.java)
            val last = try {
                locations?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (e: SecurityException) {
                null
            }
            last?.let { db.sampleDao().insert(it.latitude, it.longitude, it.accuracy.toDouble(), it.time) }
        }
    }
}
