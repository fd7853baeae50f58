package sdkcore

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import config.SdkConfig
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import prefs.SdkPreferences
import status.StatusReporter

/** The location SDK's server: JSON posts to [baseUrl]. */
class SdkApi(private val baseUrl: String) {
    private val client = OkHttpClient()

    /** Posts [payload] to [path]; null when the server can't be reached. */
    fun post(payload: JSONObject, path: String): Response? = try {
        client.newCall(
            Request.Builder().url(baseUrl.trimEnd('/') + "/" + path.trimStart('/'))
                .post(payload.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute()
    } catch (e: java.io.IOException) {
        null
    }

    /** Sends a user property; false when it was not taken. */
    fun sendUserProperty(name: String, value: String): Boolean =
        post(JSONObject().put("name", name).put("value", value), "user-properties")?.use { it.isSuccessful } ?: false
}

/** The location SDK's services: its server, when each user property was last sent. */
class SdkServices(val context: Context, val api: SdkApi) {
    val sentAt: MutableMap<String, Long> = ConcurrentHashMap()
}

/** Whether the SDK runs, and which of its parts its options turned on. */
class ServiceState {
    var primaryEnabled = false
    var secondaryEnabled = false
    var configured = false
    var active = false
        private set

    fun setActive(value: Boolean) {
        active = value
    }
}

/** The SDK's clock. */
class SdkClock {
    fun now() = System.currentTimeMillis()
}

/** The location SDK once started for an app ([instance]): its settings, stored state, server and state. */
class SdkCore(application: Application, config: SdkConfig) {
    val context: Context = application.applicationContext
    val preferences = SdkPreferences()
    val appKey = config.appKey
    val options = config.options
    val statusReporter = StatusReporter()
    val serviceState = ServiceState()
    val clock = SdkClock()
    val services = SdkServices(context, SdkApi(config.baseUrl))
    private var failure: String? = null

    /** Location permission, fine or coarse. */
    fun checkPermissions() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The device's location services are on. */
    fun checkServices() = context.getSystemService(LocationManager::class.java)?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false

    /** The SDK's settings are complete: an app key is set. */
    fun checkSettings() = appKey.isNotBlank()

    fun startFailed() = failure != null

    fun fail(message: String) {
        failure = message
        StatusReporter.report(message)
    }

    companion object {
        @JvmField
        var instance: SdkCore? = null

        /** Whether [time] lies between [from] and [to]. */
        @JvmStatic
        fun isWithin(time: Long?, from: Long, to: Long) = time != null && time in from..to
    }
}
