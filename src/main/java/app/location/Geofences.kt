package app.location

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.tasks.CompletionSource

/** A geofencing request (Play Services' own parcelable request). */
typealias GeofenceRequest = com.google.android.gms.location.GeofencingRequest

/** A feature a Play Services client offers, by name and version. */
class Feature(val name: String, private val version: Long) {
    fun getVersion() = version
}

/** A connected Play Services client: the features its service offers and the service itself. */
interface GmsClient {
    fun getAvailableFeatures(): Array<Feature>?
    fun getService(): Any
}

/** The connected location client. */
interface LocationClient : GmsClient

/** A call on a client that completes the task of [source]. */
interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}

/** A remote service reached through a binder. */
interface BinderProxy {
    fun obtainParcel(): Parcel
    fun transact(data: Parcel, code: Int)
}

/** The location service's binder: calls go one way, each with the service's interface token. */
class LocationService(private val binder: IBinder) : BinderProxy {
    override fun obtainParcel(): Parcel = Parcel.obtain().apply { writeInterfaceToken(DESCRIPTOR) }

    override fun transact(data: Parcel, code: Int) {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    }
}

object ParcelWriter {
    /** Writes [value] as a present parcelable (a 1 marker, then its fields), or 0 for none. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

/** The service's reply to a call: completes [source] (with the call's [result]). */
open class StatusCallback(val result: Any?, val source: CompletionSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == FIRST_CALL_TRANSACTION) {
            source.complete(result)
            return true
        }
        return super.onTransact(code, data, reply, flags)
    }
}

/** The reply to a call made through a versioned feature. */
class FeatureCallback(result: Any?, source: CompletionSource) : StatusCallback(result, source)
